package cg;

/** What a pay view does when the user picks chapters to buy or a way to pay for them. */
public interface ChapterSelector {

    void onMultiPurchaseClick(int count);

    void onDiscountBuyClick(int count);

    void onAdBuyClick(int count);

    void showMultiChapterLoading();

    void requestMultiChapterBuy();
}
