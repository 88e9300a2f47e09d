package com.allefen.control.fruit;

import com.allefen.control.LearningDevice;
import com.allefen.data.Fruit;

/**
 * The fruit of category 20. Nothing in the app drives it, so it keeps the base device's
 * behaviour: every operation reports that it is not implemented.
 */
public class IrFruitDevice extends LearningDevice
{
    public IrFruitDevice()
    {
        super(null);
    }

    public IrFruitDevice(Fruit data)
    {
        super(data);
    }
}
