package com.allefen.control.fruit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.allefen.control.LearningDevice;
import com.allefen.data.Fruit;
import com.allefen.ir.model.IrCodeset;
import com.allefen.ir.model.UesData;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The phone's own IR emitter (fruit category 0). Codes are turned into "frequency,pattern"
 * strings, pattern values being carrier cycles, and sent one at a time on the IR thread through
 * the first IrController the phone offers: the "smart_ir" service, the "irda" service, or the
 * bound smart IR service.
 */
public class IrRepeatScheduler extends LearningDevice
{
    static final String TAG = IrRepeatScheduler.class.getName();

    /** True while an IrRepeatRunnable chain is draining the queue. */
    static final AtomicBoolean running = new AtomicBoolean(false);

    /** Set once the first entry of a chain has been taken. */
    static final AtomicBoolean dispatching = new AtomicBoolean(false);

    final Queue<IrRepeatEntry> queue = new LinkedList<IrRepeatEntry>();

    /** Entries given before the controller was ready. */
    private final List<IrRepeatEntry> pending = new ArrayList<IrRepeatEntry>();

    IrController controller;

    volatile boolean ready = false;

    /**
     * The phone's own emitter, named after the phone's maker.
     */
    public IrRepeatScheduler()
    {
        this(Fruit.createFruit(0, Build.MANUFACTURER, null));
    }

    public IrRepeatScheduler(Fruit data)
    {
        super(data);
    }

    /**
     * Whether the phone has an IR emitter. With connect set, the first one found becomes this
     * device's controller; without, the emitters are only looked up, so no callbacks are taken
     * from a controller in use.
     */
    public boolean supportsIr(boolean connect)
    {
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        if (!connect)
            return context.getSystemService("smart_ir") != null || context.getSystemService("irda") != null
                    || SmartIrService.isInstalled(context);
        IrController found = null;
        try
        {
            found = new SmartIrSender(context, data);
        }
        catch (Throwable t)
        {
            Logger2.debug(TAG, "no smart_ir service");
        }
        if (found == null)
        {
            try
            {
                found = new FruitIrdaSender(context);
            }
            catch (Throwable t)
            {
                Logger2.debug(TAG, "no irda service");
            }
        }
        if (found == null)
        {
            SmartIrService service = new SmartIrService(context, data, new ReadyListenerImpl(this));
            if (!service.connectService())
                return false;
            controller = service;
            return true;
        }
        controller = found;
        ready = true;
        return true;
    }

    @Override
    public boolean connect()
    {
        if (controller == null && !supportsIr(true))
            return false;
        controller.start();
        if (ready)
        {
            sendPending();
            scheduleNext();
        }
        return true;
    }

    @Override
    public boolean disconnect()
    {
        if (controller != null)
        {
            controller.stop();
            controller = null;
        }
        ready = false;
        return true;
    }

    @Override
    public boolean sendCommand(List<IrCodeset> cmdList)
    {
        if (controller == null && !connect())
            return false;
        List<IrRepeatEntry> entries = new ArrayList<IrRepeatEntry>();
        for (IrCodeset codeset : cmdList)
        {
            IrRepeatEntry entry = toEntry(codeset);
            if (entry != null)
                entries.add(entry);
        }
        if (entries.isEmpty())
            return false;
        synchronized (pending)
        {
            pending.addAll(entries);
        }
        if (ready)
        {
            sendPending();
            scheduleNext();
        }
        return true;
    }

    @Override
    public boolean learnCommand(int timeout)
    {
        if (controller == null && !connect())
            return false;
        if (!controller.canLearn() || !controller.irLearn(timeout))
            return false;
        BUS.dispatch(23, data, (Object[]) null);
        return true;
    }

    @Override
    public boolean cancelLearning()
    {
        if (controller == null)
            return false;
        controller.irCancel();
        BUS.dispatch(13, data, (Object[]) null);
        BUS.dispatch(21, data, (Object[]) null);
        return true;
    }

    @Override
    public boolean canLearn()
    {
        return (controller != null || supportsIr(true)) && controller.canLearn();
    }

    /**
     * Moves what is pending into the send queue.
     */
    void sendPending()
    {
        synchronized (pending)
        {
            synchronized (queue)
            {
                queue.addAll(pending);
            }
            pending.clear();
        }
    }

    /**
     * Starts draining the queue on the IR thread unless a chain already runs.
     */
    void scheduleNext()
    {
        if (running.compareAndSet(false, true))
        {
            dispatching.set(false);
            ThreadManager.postIrDelayed(TAG, "sendIr runnable", new IrRepeatRunnable(this), 0);
        }
    }

    /**
     * A Delay code becomes a wait of its input flag in carrier cycles; any other code becomes its
     * main frame, repeat frames and end frame sent as one pattern.
     */
    static IrRepeatEntry toEntry(IrCodeset codeset)
    {
        UesData ues = codeset.getUesData();
        if (ues == null)
            return null;
        int frequency = frequencyOf(ues);
        String name = codeset.getFunctionName();
        if ("Delay".equalsIgnoreCase(name))
            return new IrRepeatEntry(name, String.valueOf(delayMsec(codeset, ues, frequency)), delayMsec(codeset, ues, frequency), true);
        int[] pattern = patternOf(codeset, ues);
        if (pattern.length == 0)
            return null;
        return new IrRepeatEntry(name, frequency + "," + TextUtils.join(",", toList(pattern)), cyclesToMsec(pattern, frequency), false);
    }

    static int frequencyOf(UesData ues)
    {
        try
        {
            return Integer.parseInt(ues.getFrequency().trim());
        }
        catch (Exception e)
        {
            return 38000;
        }
    }

    static long delayMsec(IrCodeset codeset, UesData ues, int frequency)
    {
        try
        {
            return Long.parseLong(codeset.getInputFlag().trim()) * 1000 / frequency;
        }
        catch (Exception e)
        {
            return cyclesToMsec(parse(ues.getMainFrame()), frequency);
        }
    }

    /**
     * The codeset's code as stored (its frames when loaded, a learned or combined code after); a
     * code with none stored is its frames (main, repeats and end) as one pattern.
     */
    static int[] patternOf(IrCodeset codeset, UesData ues)
    {
        String code = codeset.getIrCode();
        return parse(TextUtils.isEmpty(code) ? ues.getIrFrames() : code);
    }

    static int[] parse(String frame)
    {
        if (frame == null || frame.trim().length() == 0)
            return new int[0];
        String[] values = frame.trim().split("[ \t\n,]+");
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++)
            result[i] = Integer.parseInt(values[i]);
        return result;
    }

    static long cyclesToMsec(int[] pattern, int frequency)
    {
        long cycles = 0;
        for (int value : pattern)
            cycles += value;
        return cycles * 1000 / frequency;
    }

    private static List<Integer> toList(int[] values)
    {
        List<Integer> list = new ArrayList<Integer>(values.length);
        for (int value : values)
            list.add(value);
        return list;
    }
}
