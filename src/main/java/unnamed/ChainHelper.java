/*
 * Groups a consecutive run of the Flow's a1 widgets, firstIndex through firstIndex + count - 1,
 * and ties their anchors together as one chain. addComponent is called once per widget to grow
 * count, add up sizes along the run's axis and keep in firstWidget the widget with the largest
 * size across it. setTotalSpace then hands space to the widgets counted in matchConstraintCount
 * and measures again, getLength and getWidth read the totals, and applyChainConstraints wires the
 * anchors last. Every loop stops at the Flow's b1, so a1 entries past it are never read. update
 * retargets anchors and margins without clearing the accumulated run.
 */
package unnamed;

public final class ChainHelper {
    /**
     * Number of widgets added by addComponent; together with firstIndex it bounds the slice of a1
     * that the other methods walk.
     */
    public int count;
    public int firstIndex;
    public ConstraintAnchor startAnchor;
    public ConstraintAnchor endAnchor;
    public int orientation;
    public ConstraintAnchor startBoundAnchor;
    public ConstraintAnchor endBoundAnchor;
    public final Flow layout;
    /**
     * Largest cross-axis size seen so far, and firstWidget is the widget that gave it. Ties keep
     * the earlier widget because the test is a strict less-than.
     */
    public int firstSize = 0;
    /**
     * Running totals: depending on orientation, one sums sizes plus gaps along the run while the
     * other holds firstSize.
     */
    public int sizeX = 0;
    public int sizeY = 0;
    public ConstraintWidget firstWidget = null;
    /**
     * Counts widgets whose p0 entry for the run's axis is 3; they add 0 to the length and later
     * receive an equal share in setTotalSpace.
     */
    public int matchConstraintCount = 0;
    public int marginStart;
    public int paddingStart;
    public int marginEnd;
    public int paddingEnd;
    public int measureSpec;

    public ChainHelper(Flow layout, int orientation, ConstraintAnchor startAnchor, ConstraintAnchor endAnchor, ConstraintAnchor startBoundAnchor, ConstraintAnchor endBoundAnchor, int measureSpec) {
        this.layout = layout;
        this.firstIndex = 0;
        this.count = 0;
        this.orientation = orientation;
        this.startAnchor = startAnchor;
        this.endAnchor = endAnchor;
        this.startBoundAnchor = startBoundAnchor;
        this.endBoundAnchor = endBoundAnchor;
        // Margins and paddings start from the Flow's w0, s0, x0 and t0; update can replace them
        // for each run.
        this.marginStart = layout.w0;
        this.paddingStart = layout.s0;
        this.marginEnd = layout.x0;
        this.paddingEnd = layout.t0;
        this.measureSpec = measureSpec;
    }

    /**
     * Wires this run as chain number index, where isLast marks the final run. In the orientation 0
     * branch isHorizontal reverses the walking order and mirrors biases. It relies on addComponent
     * having set firstWidget.
     */
    public final void applyChainConstraints(int index, boolean isHorizontal, boolean isLast) {
        int count = this.count;
        Flow layout = this.layout;
        // D runs on every widget of the run before any anchor is wired, even when the method
        // returns without wiring anything.
        for (int i = 0; i < count; i++) {
            int widgetIndex = this.firstIndex + i;
            if (widgetIndex >= layout.b1) {
                break;
            }
            ConstraintWidget widget = layout.a1[widgetIndex];
            if (widget != null) {
                widget.D();
            }
        }
        // An empty run, or one without a firstWidget, stops here, after the D pass.
        if (count == 0 || this.firstWidget == null) {
            return;
        }
        // True only when this run is both the first and the last, which lets its widgets align to
        // the outer bounds instead of to firstWidget.
        boolean isSingleRow = isLast && index == 0;
        int firstVisible = -1;
        int lastVisible = -1;
        // firstVisible and lastVisible are loop counters i, not array positions, of the first and
        // last widgets whose g0 is 0. Under isHorizontal the walk runs backwards, so with count 3,
        // i = 0 reads position 2. Both stay -1 if no widget matches.
        for (int i = 0; i < count; i++) {
            int position = isHorizontal ? (count - 1) - i : i;
            int widgetIndex = this.firstIndex + position;
            if (widgetIndex >= layout.b1) {
                break;
            }
            ConstraintWidget widget = layout.a1[widgetIndex];
            if (widget != null && widget.g0 == 0) {
                if (firstVisible == -1) {
                    firstVisible = i;
                }
                lastVisible = i;
            }
        }
        if (this.orientation == 0) {
            ConstraintWidget biggest = this.firstWidget;
            biggest.j0 = layout.E0;
            ConstraintAnchor biggestBottom = biggest.L;
            ConstraintAnchor biggestTop = biggest.J;
            // Runs after the first add Q0 on top of paddingStart; for example, paddingStart 4 and
            // Q0 10 give 14.
            int topMargin = index > 0 ? this.paddingStart + layout.Q0 : this.paddingStart;
            biggestTop.a(this.endAnchor, topMargin);
            if (isLast) {
                biggestBottom.a(this.endBoundAnchor, this.paddingEnd);
            }
            // For runs after the first, the L anchor of endAnchor.d is also passed biggestTop with
            // margin 0.
            if (index > 0) {
                this.endAnchor.d.L.a(biggestTop, 0);
            }
            // Widget whose baseline the others align to when baseline alignment is requested.
            ConstraintWidget baselineWidget;
            // When S0 is 3 and biggest's E is false, the first widget in walking order whose E is
            // true is taken, and the labeled break skips the fallback. Otherwise biggest is used.
            findBaseline: {
                if (layout.S0 == 3 && !biggest.E) {
                    for (int i = 0; i < count; i++) {
                        int position = isHorizontal ? (count - 1) - i : i;
                        int widgetIndex = this.firstIndex + position;
                        if (widgetIndex >= layout.b1) {
                            break;
                        }
                        baselineWidget = layout.a1[widgetIndex];
                        if (baselineWidget.E) {
                            break findBaseline;
                        }
                    }
                }
                baselineWidget = biggest;
            }
            ConstraintWidget previous = null;
            // Walks in the same order as the visibility scan. Running past b1 returns at once,
            // with the same effect as the final return.
            for (int i = 0; i < count; i++) {
                int position;
                if (isHorizontal) {
                    position = (count - 1) - i;
                } else {
                    position = i;
                }
                int widgetIndex = this.firstIndex + position;
                if (widgetIndex >= layout.b1) {
                    return;
                }
                ConstraintWidget widget = layout.a1[widgetIndex];
                if (widget != null) {
                    ConstraintAnchor widgetBottom = widget.L;
                    ConstraintAnchor widgetTop = widget.J;
                    ConstraintAnchor widgetLeft = widget.I;
                    // Only the first widget in walking order is tied to startAnchor; under
                    // isHorizontal that is the last array position of the run.
                    if (i == 0) {
                        widget.f(widgetLeft, this.startAnchor, this.marginStart);
                    }
                    // The run's array-first widget carries chain style i0 and bias d0. The first
                    // run uses F0 and L0 when F0 is not -1; otherwise the last run uses H0 and N0
                    // when H0 is not -1; otherwise D0 and J0 apply. Under isHorizontal the bias is
                    // mirrored, so 0.3 becomes 0.7.
                    if (position == 0) {
                        int defaultStyle = layout.D0;
                        float bias;
                        if (isHorizontal) {
                            bias = 1.0F - layout.J0;
                        } else {
                            bias = layout.J0;
                        }
                        int chainStyle;
                        if (this.firstIndex == 0 && (chainStyle = layout.F0) != -1) {
                            if (isHorizontal) {
                                bias = 1.0F - layout.L0;
                            } else {
                                bias = layout.L0;
                            }
                        } else if (isLast && (chainStyle = layout.H0) != -1) {
                            if (isHorizontal) {
                                bias = 1.0F - layout.N0;
                            } else {
                                bias = layout.N0;
                            }
                        } else {
                            chainStyle = defaultStyle;
                        }
                        widget.i0 = chainStyle;
                        widget.d0 = bias;
                    }
                    // The last widget in walking order is tied to startBoundAnchor with marginEnd.
                    if (i == count - 1) {
                        widget.f(widget.K, this.startBoundAnchor, this.marginEnd);
                    }
                    // Neighbours are linked both ways, with P0 on the new widget's side. The
                    // margin h is replaced by marginStart on the first widget whose g0 is 0, and
                    // by marginEnd on the K anchor of the last such widget when a widget follows
                    // it. Each replacement happens only when h() returns true.
                    if (previous != null) {
                        ConstraintAnchor previousRight = previous.K;
                        widgetLeft.a(previousRight, layout.P0);
                        if (i == firstVisible) {
                            int margin = this.marginStart;
                            if (widgetLeft.h()) {
                                widgetLeft.h = margin;
                            }
                        }
                        previousRight.a(widgetLeft, 0);
                        if (i == lastVisible + 1) {
                            int margin = this.marginEnd;
                            if (previousRight.h()) {
                                previousRight.h = margin;
                            }
                        }
                    }
                    // Cross-axis alignment follows S0. With 3 and baseline widgets, M anchors link
                    // to baselineWidget; 0 links tops to biggestTop; 1 links bottoms to
                    // biggestBottom. Any other value, including 3 when the baseline test fails,
                    // links both sides, to the run bounds when isSingleRow.
                    if (widget != biggest) {
                        int verticalAlign = layout.S0;
                        if (verticalAlign == 3 && baselineWidget.E && widget != baselineWidget && widget.E) {
                            widget.M.a(baselineWidget.M, 0);
                        } else if (verticalAlign != 0) {
                            if (verticalAlign != 1) {
                                if (isSingleRow) {
                                    widgetTop.a(this.endAnchor, this.paddingStart);
                                    widgetBottom.a(this.endBoundAnchor, this.paddingEnd);
                                } else {
                                    widgetTop.a(biggestTop, 0);
                                    widgetBottom.a(biggestBottom, 0);
                                }
                            } else {
                                widgetBottom.a(biggestBottom, 0);
                            }
                        } else {
                            widgetTop.a(biggestTop, 0);
                        }
                    }
                    previous = widget;
                }
            }
            return;
        }
        ConstraintWidget biggest = this.firstWidget;
        biggest.i0 = layout.D0;
        ConstraintAnchor biggestLeft = biggest.I;
        ConstraintAnchor biggestRight = biggest.K;
        int margin = this.marginStart;
        // Runs after the first add P0 to marginStart.
        if (index > 0) {
            margin += layout.P0;
        }
        if (isHorizontal) {
            biggestRight.a(this.startBoundAnchor, margin);
            if (isLast) {
                biggestLeft.a(this.startAnchor, this.marginEnd);
            }
            if (index > 0) {
                this.startBoundAnchor.d.I.a(biggestRight, 0);
            }
        } else {
            biggestLeft.a(this.startAnchor, margin);
            if (isLast) {
                biggestRight.a(this.startBoundAnchor, this.marginEnd);
            }
            if (index > 0) {
                this.startAnchor.d.K.a(biggestLeft, 0);
            }
        }
        ConstraintWidget previous = null;
        for (int i = 0; i < count; i++) {
            int widgetIndex = this.firstIndex + i;
            if (widgetIndex >= layout.b1) {
                return;
            }
            ConstraintWidget widget = layout.a1[widgetIndex];
            if (widget != null) {
                ConstraintAnchor widgetTop = widget.J;
                ConstraintAnchor widgetRight = widget.K;
                ConstraintAnchor widgetLeft = widget.I;
                // The first widget has J tied to endAnchor and receives chain style j0 and bias
                // e0. The first run uses G0 and M0 when G0 is not -1; otherwise the last run uses
                // I0 and O0 when I0 is not -1; otherwise E0 and K0 apply. No mirroring is done in
                // this branch.
                if (i == 0) {
                    widget.f(widgetTop, this.endAnchor, this.paddingStart);
                    int chainStyle = layout.E0;
                    float bias = layout.K0;
                    int style;
                    if (this.firstIndex == 0 && (style = layout.G0) != -1) {
                        bias = layout.M0;
                        chainStyle = style;
                    } else if (isLast) {
                        style = layout.I0;
                        if (style != -1) {
                            bias = layout.O0;
                            chainStyle = style;
                        }
                    }
                    widget.j0 = chainStyle;
                    widget.e0 = bias;
                }
                // The last widget ends on endBoundAnchor with paddingEnd.
                if (i == count - 1) {
                    widget.f(widget.L, this.endBoundAnchor, this.paddingEnd);
                }
                // Uses the same two-way linking as the other branch, with Q0 as the gap and
                // paddingStart and paddingEnd as the replacement margins.
                if (previous != null) {
                    ConstraintAnchor previousBottom = previous.L;
                    widgetTop.a(previousBottom, layout.Q0);
                    if (i == firstVisible) {
                        int padding = this.paddingStart;
                        if (widgetTop.h()) {
                            widgetTop.h = padding;
                        }
                    }
                    previousBottom.a(widgetTop, 0);
                    if (i == lastVisible + 1) {
                        int padding = this.paddingEnd;
                        if (previousBottom.h()) {
                            previousBottom.h = padding;
                        }
                    }
                }
                if (widget != biggest) {
                    if (isHorizontal) {
                        int horizontalAlign = layout.R0;
                        if (horizontalAlign != 0) {
                            if (horizontalAlign != 1) {
                                if (horizontalAlign == 2) {
                                    widgetLeft.a(biggestLeft, 0);
                                    widgetRight.a(biggestRight, 0);
                                }
                            } else {
                                widgetLeft.a(biggestLeft, 0);
                            }
                        } else {
                            widgetRight.a(biggestRight, 0);
                        }
                    } else {
                        int horizontalAlign = layout.R0;
                        if (horizontalAlign != 0) {
                            if (horizontalAlign != 1) {
                                if (horizontalAlign == 2) {
                                    if (isSingleRow) {
                                        widgetLeft.a(this.startAnchor, this.marginStart);
                                        widgetRight.a(this.startBoundAnchor, this.marginEnd);
                                    } else {
                                        widgetLeft.a(biggestLeft, 0);
                                        widgetRight.a(biggestRight, 0);
                                    }
                                }
                            } else {
                                widgetRight.a(biggestRight, 0);
                            }
                        } else {
                            widgetLeft.a(biggestLeft, 0);
                        }
                    }
                }
                previous = widget;
            }
        }
    }

    /**
     * Adds the next widget to the run. Along the axis, its size from U or T is added plus the P0
     * or Q0 gap. The gap is skipped when g0 is 8, and the size counts as 0 when its p0 entry is 3.
     * Across the axis the larger size takes firstWidget. For example, in orientation 0, widths 40
     * and 60 with P0 8 and heights 20 and 30 give sizeX 116, sizeY 30, and the second widget as
     * firstWidget.
     */
    public final void addComponent(ConstraintWidget widget) {
        int orientation = this.orientation;
        Flow layout = this.layout;
        if (orientation == 0) {
            int width = layout.U(widget, this.measureSpec);
            int[] dimensionBehaviour = widget.p0;
            if (dimensionBehaviour[0] == 3) {
                this.matchConstraintCount++;
                width = 0;
            }
            int gap;
            if (widget.g0 != 8) {
                gap = layout.P0;
            } else {
                gap = 0;
            }
            this.sizeX = width + gap + this.sizeX;
            int height = layout.T(widget, this.measureSpec);
            if (this.firstWidget == null || this.firstSize < height) {
                this.firstWidget = widget;
                this.firstSize = height;
                this.sizeY = height;
            }
        } else {
            int width = layout.U(widget, this.measureSpec);
            int measuredHeight = layout.T(widget, this.measureSpec);
            int[] dimensionBehaviour = widget.p0;
            int height;
            if (dimensionBehaviour[1] == 3) {
                this.matchConstraintCount++;
                height = 0;
            } else {
                height = measuredHeight;
            }
            if (widget.g0 != 8) {
                height += layout.Q0;
            }
            this.sizeY = height + this.sizeY;
            if (this.firstWidget == null || this.firstSize < width) {
                this.firstWidget = widget;
                this.firstSize = width;
                this.sizeX = width;
            }
        }
        this.count++;
    }

    /**
     * Subtracts one trailing P0 gap in orientation 0, so the 116 from the example reports 108. In
     * the other orientation sizeX is the widest widget.
     */
    public final int getLength() {
        if (this.orientation == 0) {
            return this.sizeX - this.layout.P0;
        }
        return this.sizeX;
    }

    /**
     * Mirrors getLength: one trailing Q0 is removed in orientation 1; otherwise sizeY is the
     * tallest widget.
     */
    public final int getWidth() {
        if (this.orientation == 1) {
            return this.sizeY - this.layout.Q0;
        }
        return this.sizeY;
    }

    /**
     * Splits totalSpace evenly by integer division among the counted widgets, then rebuilds the
     * totals. For example, 100 over 3 gives 33 each and drops 1. Nothing happens when
     * matchConstraintCount is 0.
     */
    public final void setTotalSpace(int totalSpace) {
        int matchCount = this.matchConstraintCount;
        if (matchCount == 0) {
            return;
        }
        int count = this.count;
        int share = totalSpace / matchCount;
        Flow layout = this.layout;
        for (int i = 0; i < count; i++) {
            int widgetIndex = this.firstIndex + i;
            if (widgetIndex >= layout.b1) {
                break;
            }
            ConstraintWidget widget = layout.a1[widgetIndex];
            if (this.orientation == 0) {
                if (widget != null) {
                    int[] dimensionBehaviour = widget.p0;
                    // Only widgets whose r (or s, in the other orientation) is 0 are passed to V
                    // with the share.
                    if (dimensionBehaviour[0] == 3 && widget.r == 0) {
                        layout.V(1, share, dimensionBehaviour[1], widget.k(), widget);
                    }
                }
            } else if (widget != null) {
                int[] dimensionBehaviour = widget.p0;
                if (dimensionBehaviour[1] == 3 && widget.s == 0) {
                    layout.V(dimensionBehaviour[0], widget.q(), 1, share, widget);
                }
            }
        }
        // Totals and firstWidget are cleared and summed again. In orientation 0 the length now
        // comes from q() instead of U.
        this.sizeX = 0;
        this.sizeY = 0;
        this.firstWidget = null;
        this.firstSize = 0;
        int newCount = this.count;
        for (int i = 0; i < newCount; i++) {
            int widgetIndex = this.firstIndex + i;
            if (widgetIndex >= layout.b1) {
                return;
            }
            ConstraintWidget widget = layout.a1[widgetIndex];
            if (this.orientation == 0) {
                this.sizeX = widget.q() + (widget.g0 != 8 ? layout.P0 : 0) + this.sizeX;
                int height = layout.T(widget, this.measureSpec);
                if (this.firstWidget == null || this.firstSize < height) {
                    this.firstWidget = widget;
                    this.firstSize = height;
                    this.sizeY = height;
                }
            } else {
                int width = layout.U(widget, this.measureSpec);
                int height = layout.T(widget, this.measureSpec);
                int gap = layout.Q0;
                if (widget.g0 == 8) {
                    gap = 0;
                }
                this.sizeY = height + gap + this.sizeY;
                if (this.firstWidget == null || this.firstSize < width) {
                    this.firstWidget = widget;
                    this.firstSize = width;
                    this.sizeX = width;
                }
            }
        }
    }

    /**
     * Replaces the anchors, margins, paddings and measureSpec for a new run; count, firstIndex,
     * the sizes and firstWidget are kept.
     */
    public final void update(int orientation, ConstraintAnchor startAnchor, ConstraintAnchor endAnchor, ConstraintAnchor startBoundAnchor, ConstraintAnchor endBoundAnchor, int marginStart, int paddingStart, int marginEnd, int paddingEnd, int measureSpec) {
        this.orientation = orientation;
        this.startAnchor = startAnchor;
        this.endAnchor = endAnchor;
        this.startBoundAnchor = startBoundAnchor;
        this.endBoundAnchor = endBoundAnchor;
        this.marginStart = marginStart;
        this.paddingStart = paddingStart;
        this.marginEnd = marginEnd;
        this.paddingEnd = paddingEnd;
        this.measureSpec = measureSpec;
    }
}
