/*
 * Lets an object compare itself against any Object, returning an int.
 */
package com.ralrera.lib.data.sorting;

public interface IComparable {
    public int compareTo(Object o);
}
