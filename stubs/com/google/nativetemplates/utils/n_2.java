package com.google.nativetemplates.utils;

/** Stand-in for the Play tasks success listener under its shrunk name. */
public interface n_2 {
    void b(Object result);
}
