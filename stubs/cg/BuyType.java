// Stand-in for the payment panel's modes: one chapter, a discount offer, several chapters.
package cg;

public enum BuyType {
    HALFBUY,
    DISCOUNT,
    MUTIBUY
}
