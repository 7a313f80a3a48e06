/*
 * Lays out and animates a vertical stack of card views split into two regions. Children with an
 * index below topCardsCount stack down from initTopCardY, and the rest stack down from
 * initBottomCardY, each step cardSpacing apart. A card's target slot comes from the inherited
 * currentIndex, not from the card's own index. adjustCardPosition and animateNeighborCard walk
 * that index through the stack, findHitCardIndex maps a touch to a child, and animateFocusedCard
 * settles the dragged card. Both fields start at zero until their setters run.
 */
package com.huawei.wallet.ui.carddisplay;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 卡片层叠展示的动画布局。
 */
public class CardHolderLayout extends CardLayout {

    /**
     * This is the boundary index: children below it belong to the top region, and at 0 every card
     * is placed from initBottomCardY.
     */
    private int topCardsCount;
    private int initBottomCardY;

    /**
     * 构造函数。
     */
    protected CardHolderLayout() {
        super(null);
    }

    @Override
    protected final void adjustCardPosition(int position) {
        View view = getChildAt(position);
        ObjectAnimator positionAnim = null;
        // A card moves only when position lies in the same region as currentIndex. A cross-region
        // request does nothing and leaves currentIndex unchanged. Example: with topCardsCount 3,
        // initBottomCardY 500, cardSpacing 40, currentIndex 4 and position 5, the offset is 1, so
        // card 5 animates to y 540 and currentIndex becomes 5.
        if (currentIndex < topCardsCount) {
            if (position < topCardsCount) {
                float y = initTopCardY + cardSpacing * currentIndex;
                positionAnim = AnimUtil.createCardAnimator(view, view.getY(), y);
                currentIndex = position;
            }
        } else {
            if (position >= topCardsCount) {
                int offset = currentIndex - topCardsCount;
                float y = initBottomCardY + offset * cardSpacing;
                positionAnim = AnimUtil.createCardAnimator(view, view.getY(), y);
                currentIndex = position;
            }
        }

        if (positionAnim != null) {
            positionAnim.setInterpolator(interpolator);
            positionAnim.start();
        }
    }

    @Override
    protected final void animateNeighborCard(int index) {
        if (dragDirection == ScrollDirection.DIRECTION_DOWN) {
            // Dragging down hands the next index to the listener, so the bounds check stops at the
            // last child. The up branch below stops at child 0.
            if ((index + 1) < getChildCount()) {
                View cardView = getChildAt(index);
                ObjectAnimator cardAnim;
                if (currentIndex < topCardsCount) {
                    float y = initTopCardY + currentIndex * cardSpacing;
                    cardAnim = AnimUtil.createCardAnimator(cardView, cardView.getY(), y);
                } else {
                    float y = initBottomCardY + (currentIndex - topCardsCount) * cardSpacing;
                    cardAnim = AnimUtil.createCardAnimator(cardView, cardView.getY(), y);
                }

                cardAnim.addListener(new PositionAnimatorListener(this, index + 1));
                cardAnim.setInterpolator(interpolator);
                cardAnim.start();
            }
        } else {
            if ((index - 1) >= 0) {
                View cardView = getChildAt(index);
                ObjectAnimator cardAnim;
                if (currentIndex < topCardsCount) {
                    float y = initTopCardY + currentIndex * cardSpacing;
                    cardAnim = AnimUtil.createCardAnimator(cardView, cardView.getY(), y);
                } else {
                    float y = initBottomCardY + (currentIndex - topCardsCount) * cardSpacing;
                    cardAnim = AnimUtil.createCardAnimator(cardView, cardView.getY(), y);
                }

                cardAnim.addListener(new PositionAnimatorListener(this, index - 1));
                cardAnim.start();
            }
        }
    }

    @Override
    protected final int findHitCardIndex(int childCount, int x, int y) {
        int touchIndex = -1;
        // The scan starts from the first child and returns the first visible hit, so where cards
        // overlap the lower index wins, and -1 means nothing was hit. With cardSpacing 40, a
        // middle card is tested with a height of 40.
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            // 只有最后一张卡和顶部区域最后一张卡露出完整高度,其余卡只露出间距部分
            int touchHeight = cardSpacing;
            if (i == childCount - 1 || i == topCardsCount - 1) {
                touchHeight = child.getHeight();
            }

            if (child.getVisibility() == View.VISIBLE && isTouchInCard(child,
                    x, y, touchHeight)) {
                touchIndex = i;
                break;
            }
        }

        return touchIndex;
    }

    @Override
    protected final void animateFocusedCard() {
        // getChildAt returns null when currentIndex is out of range, such as -1 or past the last
        // child, and in that case nothing animates.
        View cardView = getChildAt(currentIndex);
        if (cardView != null) {
            ObjectAnimator cardAnim;
            if (currentIndex < topCardsCount) {
                float y = initTopCardY + currentIndex * cardSpacing;
                // The animation starts from the finger position minus the grab offset, which is
                // where the card was dragged, rather than from the view's current y.
                cardAnim = AnimUtil.createCardAnimator(cardView, touchY - touchOffsetY, y);
                cardAnim.setInterpolator(interpolator);
                cardAnim.start();
            } else {
                int offset = currentIndex - topCardsCount;
                float y = initBottomCardY + offset * cardSpacing;
                cardAnim = AnimUtil.createCardAnimator(cardView, touchY - touchOffsetY, y);
                cardAnim.setInterpolator(interpolator);
                cardAnim.start();
            }
        }
    }

    /**
     * 设置底部区域卡片的起始垂直坐标。
     *
     * @param initBottomCardY 底部区域卡片的起始垂直坐标。
     */
    public void setInitBottomCardY(int initBottomCardY) {
        this.initBottomCardY = initBottomCardY;
    }

    /**
     * 设置顶部区域的卡片数量。
     *
     * @param topCardsCount 顶部区域的卡片数量。
     */
    public void setTopCardsCount(int topCardsCount) {
        this.topCardsCount = topCardsCount;
    }
}
