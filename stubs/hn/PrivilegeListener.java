// Stand-in for the statistics flow recorder: holds an inert Flow, uploads nothing.
package hn;

import com.baidu.ubc.Flow;

public class PrivilegeListener {

    public final Flow flow;

    public PrivilegeListener(Flow flow) {
        this.flow = flow;
    }

    /** The flow's value: the text given, as the flow would upload it. */
    public String buildValue(String value) {
        return value;
    }

    public void end() {
        flow.end();
    }
}
