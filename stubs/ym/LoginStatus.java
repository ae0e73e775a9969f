// Stand-in for the reader engine's login state of a chapter's reader.
package ym;

public enum LoginStatus {
    STATUS_UNKNOWN,
    STATUS_NOT_LOGIN,
    STATUS_LOGIN
}
