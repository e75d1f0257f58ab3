package com.renledex.buttonsdk.domain;

/**
 * The records of one night, one entry per record: two motion features and a status flag.
 */
public class Detail {
    public int[] feature1;
    public int[] feature2;
    public int[] statusFlag;
}
