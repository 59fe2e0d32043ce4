// Stand-in for the Umeng auto-update dialog listener: a(status) with the button's status.
package com.umeng.update;

public interface a_2 {
    void a(int status);
}
