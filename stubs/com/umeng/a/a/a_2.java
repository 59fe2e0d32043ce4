// Stand-in for the Umeng online-config listener interface.
package com.umeng.a.a;

public interface a_2 {
    void a();
}
