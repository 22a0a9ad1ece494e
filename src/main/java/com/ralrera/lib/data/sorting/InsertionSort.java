package com.ralrera.lib.data.sorting;

/**
 * Sorts in place, ascending by compareTo. Equal items keep their order.
 */
public class InsertionSort {

    public static void sort(IComparable[] items) {
        for(int i = 1; i < items.length; i++) {
            IComparable item = items[i];
            int j = i - 1;
            while(j >= 0 && items[j].compareTo(item) > 0) {
                items[j + 1] = items[j];
                j--;
            }
            items[j + 1] = item;
        }
    }
}
