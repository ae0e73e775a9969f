// Stand-in for the host platform's statistics flow (a timed event series): records nothing.
package com.baidu.ubc;

import java.util.HashMap;

public class Flow {

    public final String id;

    public Flow(String id) {
        this.id = id;
    }

    public void addEvent(String event) {
    }

    public void setValue(HashMap<String, String> value) {
    }

    public void setValueWithDuration(String value) {
    }

    public void end() {
    }
}
