/*
 * Names the three device setup steps: adding a device, testing IR and learning IR.
 */
package com.allefen.util;

public enum DeviceSetupStep {
    ADD_DEVICE, TEST_IR, LEARN_IR
}
