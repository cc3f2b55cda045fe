/*
 * Plain holder pairing a label with an order and a weight, all three public and mutable.
 */
package com.torrivia;

public class ItemData {

    public int weight;
    public String label;
    public int order;

    public ItemData(String text, int order, int weight) {
        this.weight = weight;
        label = text;
        this.order = order;
    }

}
