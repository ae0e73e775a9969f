// Stand-in for the bonus-claimed event: no bonus is offered here, so it is never posted.
package uf;

public class BonusEvent {
}
