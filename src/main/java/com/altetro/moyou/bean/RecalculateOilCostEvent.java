package com.altetro.moyou.bean;

/**
 * 重新计算加油小票的详情油耗
 */
public class RecalculateOilCostEvent {
}
