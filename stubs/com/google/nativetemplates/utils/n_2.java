// Stand-in for the Play tasks success listener under its shrunk name.
package com.google.nativetemplates.utils;

public interface n_2 {
    void b(Object result);
}
