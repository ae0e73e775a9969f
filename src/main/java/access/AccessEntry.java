package access;

/** That a part of the module was entered in this run. */
public class AccessEntry {
}
