/*
 * Turns results of the bound smart IR service's receive session into learning events on
 * LearningDevice.BUS, with the owning SmartIrService's fruit as the source of each event.
 */
package com.allefen.control.fruit;

import com.allefen.control.LearningDevice;

import java.util.ArrayList;
import java.util.List;

import tv.peel.service.smartir.SmartIrFailure;
import tv.peel.service.smartir.SmartIrReceiveCallbackStub;

class SmartIrReceiveAdapter extends SmartIrReceiveCallbackStub {

    final SmartIrService owner;

    SmartIrReceiveAdapter(SmartIrService owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int frequency, String receivePattern) {

        String[] frequencyAndPatternString = receivePattern.split(",");
        final List<Integer> frequencyAndPattern = new ArrayList<Integer>();
        int tempPattern = 0;
        int irCount = 0;
        // Values are taken as on/off pairs. A trailing on value without its off value is kept and
        // stops the loop, and parsing stops once three off values of 700 or more have been added.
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

            if (irCount == 3) {
                //we need at least 3 good codes. so stop here.
                break;
            }
        }
        // Example: 100,800,100,900,100,700,100 gives 100,800,100,900,100,700, since the third
        // qualifying off value ends the loop before the last on value is read; a non-numeric entry
        // throws NumberFormatException instead.
        int[] protocol =new int[frequencyAndPattern.size()];
        for (int i = 0 ; i < frequencyAndPattern.size(); i++) {
            protocol[i] = frequencyAndPattern.get(i).intValue();
        }

        LearningDevice.BUS.dispatch(14, owner.fruit,
                Integer.valueOf(1), Integer.valueOf(frequency), protocol);

    }

    @Override
    public void onFailure(SmartIrFailure failure) {
        // Only codes 101 and 104 (event 17) and 102 (event 15) produce a dispatch, each with no
        // arguments; other codes are ignored.
        switch ( failure.getStatusCode() ) {
            case 101:
                LearningDevice.BUS.dispatch(17, owner.fruit, (Object[]) null);
                return;
            case 104:
                LearningDevice.BUS.dispatch(17, owner.fruit, (Object[]) null);
                return;
            case 102:
                LearningDevice.BUS.dispatch(15, owner.fruit, (Object[]) null);
                return;
        }
    }


}
