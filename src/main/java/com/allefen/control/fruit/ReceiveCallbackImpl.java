/*
 * Receives the outcome of a SmartIr learning session and forwards it on LearningDevice.BUS, with
 * the owner's Fruit as the source. onSuccess trims the received comma-separated on/off durations
 * to a short sample and dispatches it as an int array together with the carrier frequency.
 * onFailure maps three status codes to two event ids and ignores every other code.
 */
package com.allefen.control.fruit;

import com.allefen.SmartIr;
import com.allefen.SmartIrFailure;
import com.allefen.control.LearningDevice;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Receive callback of SmartIr; turns a learned IR pattern into a learning event.
 */
class ReceiveCallbackImpl implements SmartIr.ReceiveCallback
{

    final SmartIrSender owner;

    ReceiveCallbackImpl(SmartIrSender owner)
    {
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * @see com.allefen.SmartIr.ReceiveCallback#onFailure(com.allefen.SmartIrFailure)
     */
    @Override
    public void onFailure(SmartIrFailure failure)
    {
        Logger2.debug(SmartIrSender.TAG, "ReceiveCallback.onFailure() statusCode: " + failure.getStatusCode());
        Logger2.debug(SmartIrSender.TAG, "ReceiveCallback.onFailure() message: " + failure.getMessage());
        // Codes 101 and 104 both dispatch event 17 and code 102 dispatches event 15, all with no
        // arguments; any other code falls through and dispatches nothing.
        switch (failure.getStatusCode())
        {
            case 101:
                LearningDevice.BUS.dispatch(17, owner.dataHelper, (Object[]) null);
                return;

            case 104:
                LearningDevice.BUS.dispatch(17, owner.dataHelper, (Object[]) null);
                return;

            case 102:
                LearningDevice.BUS.dispatch(15, owner.dataHelper, (Object[]) null);
                return;
        }        
    }

    /*
     * (non-Javadoc)
     * @see com.allefen.SmartIr.ReceiveCallback#onSuccess(int, java.lang.String)
     */
    @Override
    public void onSuccess(int carrierFrequency, String data)
    {
        Logger2.debug(SmartIrSender.TAG, "ReceiveCallback.onSuccess() frequency = " + carrierFrequency);
        Logger2.debug(SmartIrSender.TAG, "ReceiveCallback.onSuccess() pattern = " + data);
        
        final String[] frequencyAndPatternString = data.split(",");
        final List<Integer> frequencyAndPattern = new ArrayList<Integer>();
        int tempPattern = 0;
        int irCount = 0;
        // Values are read in on/off pairs, with i advanced twice per pass. An on value with no
        // following off value is kept and ends the loop, and a non-numeric entry throws
        // NumberFormatException out of onSuccess.
        for (int i = 0; i < frequencyAndPatternString.length; i++) {
            tempPattern = Integer.valueOf(frequencyAndPatternString[i]).intValue();
            //on pattern
            frequencyAndPattern.add(tempPattern);
            i++;
            if (i == frequencyAndPatternString.length ) {
                // pattern incomplete
                break;
            }
            int off = Integer.valueOf(frequencyAndPatternString[i]);
            if (off >= 700) {
                irCount++;
            }
            //off pattern
            frequencyAndPattern.add(off);

            // Trace for 9000,4500,560,800,560,40000,560: the off values 4500, 800 and 40000 are
            // each at least 700, so the count reaches 3 after the sixth value and the trailing 560
            // is dropped, leaving six values.
            if (irCount == 3) {
                //we need at least 3 good codes. so stop here.
                break;
            }
        }
        int[] protocol =new int[frequencyAndPattern.size()];
        for (int i = 0 ; i < frequencyAndPattern.size(); i++) {
            protocol[i] = frequencyAndPattern.get(i).intValue();
        }

        LearningDevice.BUS.dispatch(14, owner.dataHelper,
                Integer.valueOf(1), Integer.valueOf(carrierFrequency), protocol);
    }

}
