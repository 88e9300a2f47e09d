package com.allefen.control.fruit;

import com.allefen.control.LearningDevice;
import com.allefen.control.ProntoManager;
import com.allefen.data.Fruit;
import com.allefen.ir.model.IrCodeset;
import com.allefen.ir.model.UesData;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.ThreadManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Pronto Bluetooth IR blaster (fruit category 30), addressed by its device id. Codes are split
 * into pulses and silences and sent one at a time on the IR thread through ProntoManager.
 */
public class IrSendQueue extends LearningDevice
{
    static final String TAG = IrSendQueue.class.getName();

    static final AtomicBoolean running = new AtomicBoolean(false);

    static final AtomicBoolean dispatching = new AtomicBoolean(false);

    final Queue<IrCommandEntry> queue = new LinkedList<IrCommandEntry>();

    private final String address;

    public IrSendQueue(String address)
    {
        super(Fruit.createFruit(30, null, address, address));
        this.address = address;
    }

    @Override
    public boolean connect()
    {
        new ProntoManager(Settings2.get(AppSettings.APP_CONTEXT)).connect(Settings2.get(AppSettings.APP_CONTEXT), address, null);
        return true;
    }

    @Override
    public boolean disconnect()
    {
        ProntoManager.stopIrCode();
        return true;
    }

    @Override
    public boolean sendCommand(List<IrCodeset> cmdList)
    {
        boolean added = false;
        synchronized (queue)
        {
            for (IrCodeset codeset : cmdList)
            {
                IrCommandEntry entry = toEntry(codeset);
                if (entry != null)
                {
                    queue.add(entry);
                    added = true;
                }
            }
        }
        if (added && running.compareAndSet(false, true))
        {
            dispatching.set(false);
            ThreadManager.postIrDelayed(TAG, "sendIr runnable", new IrQueueRunnable(this), 0);
        }
        return added;
    }

    /**
     * Marks go to the pulses and spaces to the silences of the main frame; a Delay code is only a
     * wait.
     */
    private static IrCommandEntry toEntry(IrCodeset codeset)
    {
        UesData ues = codeset.getUesData();
        if (ues == null)
            return null;
        int frequency = IrRepeatScheduler.frequencyOf(ues);
        String name = codeset.getFunctionName();
        if ("Delay".equalsIgnoreCase(name))
            return new IrCommandEntry(name, frequency, null, null, 0, IrRepeatScheduler.delayMsec(codeset, ues, frequency), true);
        int[] pattern = IrRepeatScheduler.patternOf(codeset, ues);
        if (pattern.length == 0)
            return null;
        int[] pulses = new int[(pattern.length + 1) / 2];
        int[] silences = new int[(pattern.length + 1) / 2];
        for (int i = 0; i < pattern.length; i++)
        {
            if (i % 2 == 0)
                pulses[i / 2] = pattern[i];
            else
                silences[i / 2] = pattern[i];
        }
        return new IrCommandEntry(name, frequency, pulses, silences, 0, IrRepeatScheduler.cyclesToMsec(pattern, frequency), false);
    }
}
