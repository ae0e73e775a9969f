package result;

/** A value worked out step by step, starting from an initial one. */
public class ResultHolder {

    public int value;

    public ResultHolder(int value) {
        this.value = value;
    }
}
