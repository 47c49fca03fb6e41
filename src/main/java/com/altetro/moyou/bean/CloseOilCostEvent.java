/*
 * Carries no data; receiving an instance of this type is the whole signal.
 */
package com.altetro.moyou.bean;

public class CloseOilCostEvent {
    public CloseOilCostEvent() {
    }
}
