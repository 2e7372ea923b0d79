/*
 * Resolves a JSON style (left, top, width, height, right, bottom, margin, position, dock) into a
 * pixel box relative to an available width and height. updateLayout merges new keys into the
 * stored style and sizes each edge through ObjectUtils.parseSize with the node's scale. It then
 * derives missing edges from the opposite ones. Docked children are placed next, each taking a
 * slice of this node's box, and finally this node is docked within its parent without altering the
 * parent's box. putScaled writes measured pixels back into the style, either as percentages or
 * unscaled values.
 */
package io.dcloud.common.adapter.util;

import android.os.Build;

import io.dcloud.common.util.AppConstants;
import io.dcloud.common.util.JsonUtil;
import io.dcloud.common.util.ObjectUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LayoutNode {
    public int left;
    public int top;
    public int width;
    public int height;
    public int bottom;
    public int right;
    private LayoutNode parent = null;
    public int finalLeft;
    public int finalTop;
    private LayoutNode previous = null;
    private ArrayList<LayoutNode> children = null;
    /**
     * Divides the pixels stored by putScaled and is passed to parseSize when the style is
     * resolved.
     */
    public float scale = 1.0F;
    public String margin = String.valueOf(0);
    public boolean hasStatusBar = false;
    public static byte POSITION_STATIC = 0;
    public static byte POSITION_ABSOLUTE = (byte)1;
    public static byte POSITION_DOCK = 2;
    public static byte DOCK_LEFT = 3;
    public static byte DOCK_RIGHT = 4;
    public static byte DOCK_TOP = 5;
    public static byte DOCK_BOTTOM = 6;
    /**
     * positionType and dockType are taken from the style's "position" and "dock" strings inside
     * layout; a new node is static and docks to the top.
     */
    private byte positionType;
    private byte dockType;
    public String statusBarBackground;
    public JSONObject style;
    public boolean statusBarPadded;
    public boolean heightClipped;
    private boolean strictMissing;
    public boolean visible;

    public LayoutNode() {
        this.positionType = POSITION_STATIC;
        this.dockType = DOCK_TOP;
        this.style = JsonUtil.parse("{}");
        this.statusBarPadded = false;
        this.heightClipped = false;
        this.strictMissing = false;
        this.visible = true;
    }

    public LayoutNode getParent() {
        return this.parent;
    }

    public void layoutTo(int width, int height) {
        this.updateLayoutIn(this.style, width, height);
    }

    public void setPrevious(LayoutNode p) {
        this.previous = p;
        this.previous = null;
    }

    /**
     * Nothing is written when the key is absent unless force is set. If the current value holds
     * "%", or flag is set, v becomes a percentage of p with integer division: v=300 and p=600 give
     * "50%", and p of 0 or less writes nothing. Otherwise v/scale is stored, so 300 at scale 1.5
     * becomes 200.0.
     */
    public void putScaled(String k, int v, int p, boolean force, boolean flag) {
        try {
            if (this.style.isNull(k) && !force) {
                return;
            }

            if (!this.style.isNull(k) && this.style.getString(k).indexOf("%") >= 0 || flag) {
                if (p > 0) {
                    this.style.put(k, v * 100 / p + "%");
                }
                return;
            }

            this.style.put(k, (float) v / this.scale);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Resolves against the parent's current width and height, and returns false without any layout
     * when there is no parent.
     */
    public boolean updateLayoutInParent(JSONObject obj) {
        if (this.parent == null) {
            return false;
        } else {
            LayoutNode node = this.parent;
            return this.updateLayoutIn(obj, node.width, node.height);
        }
    }

    public boolean updateLayoutIn(JSONObject obj, int width, int height) {
        return this.updateLayout(obj, width, height, this.scale);
    }

    /**
     * obj is merged into the stored style and the merged result is resolved, so keys from earlier
     * calls stay in effect. The method returns true only when left, top, width or height moved;
     * changes to right or bottom alone are not reported.
     */
    public boolean updateLayout(JSONObject obj, int width, int height, float scale) {
        boolean changed = false;
        if (this.style != null) {
            if (this.style != null) {
                JsonUtil.merge(this.style, obj);
                obj = this.style;
            } else {
                this.style = obj;
            }

            // A negative size reuses the current extent. For height that also counts the top and
            // bottom offsets, e.g. 600+20+30 = 650.
            if (height < 0) {
                height = this.height + this.bottom + this.top;
            }

            if (width < 0) {
                width = this.width;
            }

            int l = this.left;
            int t = this.top;
            int w = this.width;
            int h = this.height;
            boolean isImm = false;
            if (AppContext.context != null) {
                isImm = AppConstants.isFullScreen(AppContext.context);
            }

            // The status bar is handled only when the feature is enabled, on API 19 or higher, and
            // outside full screen. The background keeps its earlier value when the style gives
            // none.
            if (obj.has("statusbar") && AppConstants.statusBarEnabled && Build.VERSION.SDK_INT >= 19 && !isImm) {
                this.hasStatusBar = true;
                JSONObject statusBarObj = obj.optJSONObject("statusbar");
                if (statusBarObj != null && statusBarObj.has("background")) {
                    this.statusBarBackground = statusBarObj.optString("background", this.statusBarBackground);
                }
            }

            // Since strictMissing is only ever false here, a key counts as present only when it
            // exists and is not JSON null.
            boolean hasLeft = !this.strictMissing && obj.isNull("left") ? false : true;
            boolean hasRight = !this.strictMissing && obj.isNull("right") ? false : true;
            boolean hasTop = !this.strictMissing && obj.isNull("top") ? false : true;
            boolean hasWidth = !this.strictMissing && obj.isNull("width") ? false : true;
            boolean hasHeight = !this.strictMissing && obj.isNull("height") ? false : true;
            boolean hasBottom = !this.strictMissing && obj.isNull("bottom") ? false : true;
            // left and top default to 0. width and height keep their current value when the key is
            // present but unparsed, and take the whole available extent when the key is absent.
            this.left = ObjectUtils.parseSize(JsonUtil.getString(obj, "left"), width, 0, scale);
            this.top = ObjectUtils.parseSize(JsonUtil.getString(obj, "top"), height, 0, scale);
            this.width = ObjectUtils.parseSize(JsonUtil.getString(obj, "width"), width, hasWidth ? this.width : width, scale);
            this.height = ObjectUtils.parseSize(JsonUtil.getString(obj, "height"), height, hasHeight ? this.height : height, scale);
            // heightClipped marks an explicit height smaller than the available height, and
            // statusBarPadded also marks it when a status bar was found.
            if (hasHeight && this.height < height) {
                this.heightClipped = true;
                if (this.hasStatusBar) {
                    this.statusBarPadded = true;
                }
            }

            this.right = ObjectUtils.parseSize(JsonUtil.getString(obj, "right"), width, this.right, scale);
            this.bottom = ObjectUtils.parseSize(JsonUtil.getString(obj, "bottom"), height, this.bottom, scale);
            boolean isAUTO = false;
            if (!obj.isNull("margin")) {
                this.margin = JsonUtil.getString(obj, "margin");
                isAUTO = ObjectUtils.isEqual("auto", this.margin);
            }

            // A missing left is derived. With width and right it is available - width - right,
            // e.g. 1000-200-50 = 750. With width only and margin "auto" the box is centred,
            // (1000-200)/2 = 400. When left and right are given without width, width fills the
            // gap, e.g. 1000-100-50 = 850.
            if (!hasLeft) {
                if (!hasWidth && hasRight) {
                    this.left = -this.right;
                } else if (hasWidth && !hasRight) {
                    if (isAUTO) {
                        this.left = (width - this.width) / 2;
                    }
                } else if (hasWidth && hasRight) {
                    this.left = width - this.width - this.right;
                }
            } else if (!hasWidth && hasRight) {
                this.width = width - this.left - this.right;
            }

            // Same rules as the horizontal case, using top, height and bottom against the
            // available height.
            if (!hasTop) {
                if (!hasHeight && hasBottom) {
                    this.top = -this.bottom;
                } else if (hasHeight && !hasBottom) {
                    if (isAUTO) {
                        this.top = (height - this.height) / 2;
                    }
                } else if (hasHeight && hasBottom) {
                    this.top = height - this.height - this.bottom;
                }
            } else if (!hasHeight && hasBottom) {
                this.height = height - this.top - this.bottom;
            }

            // Each docked child shrinks this node's box before the next child is placed, so the
            // order of the children decides where each one ends up.
            this.layoutChildren();
            // Passing false restores the parent's box afterwards, so relaying out one node does
            // not eat into the area left for its siblings.
            layout(this.parent, this, false);
            changed = l != this.left || t != this.top || h != this.height || w != this.width;
            // Taken after docking, so these hold the dock position rather than the style position.
            this.finalLeft = this.left;
            this.finalTop = this.top;
        }

        return changed;
    }

    private void layoutChildren() {
        if (this.children == null) {
            return;
        }
        for (LayoutNode child : this.children) {
            layout(this, child);
        }

    }

    public void setParent(LayoutNode p) {
        this.parent = p;
    }

    public boolean hasBottom() {
        return this.style != null && this.style.has("bottom");
    }

    public void relayout() {
        this.updateLayoutInParent(this.style);
    }

    public void copyFrom(LayoutNode src) {
        this.scale = src.scale;
        this.left = src.left;
        this.top = src.top;
        this.width = src.width;
        this.height = src.height;
        this.right = src.right;
        this.bottom = src.bottom;
        this.updateLayoutInParent(src.style);
    }

    /**
     * Uses calculate = true, so the node's size is deducted from the parent's remaining box;
     * layoutChildren relies on this to stack children.
     */
    public static void layout(LayoutNode parent, LayoutNode node) {
        layout(parent, node, true);
    }

    // Places a docked node inside parent's remaining area; when calculate is false the parent's bounds are restored afterwards.
    public static void layout(LayoutNode parent, LayoutNode node, boolean calculate) {
        // A position other than dock only records positionType and returns, leaving left and top
        // as updateLayout computed them.
        boolean isDock = false;
        LayoutNode parent2 = node.parent;
        JSONObject style = node.style;
        String position = JsonUtil.getString(style, "position");
        if (!ObjectUtils.isEmpty((Object) position)) {
            if ("absolute".equals(position)) {
                node.positionType = POSITION_ABSOLUTE;
            } else if ("dock".equals(position)) {
                node.positionType = POSITION_DOCK;
                isDock = true;
            } else if ("static".equals(position)) {
                node.positionType = POSITION_STATIC;
            }
        }

        if (!isDock) {
            return;
        }

        String dock = JsonUtil.getString(style, "dock");
        if (!ObjectUtils.isEmpty((Object) dock)) {
            if ("bottom".equals(dock)) {
                node.dockType = DOCK_BOTTOM;
            } else if ("top".equals(dock)) {
                node.dockType = DOCK_TOP;
            } else if ("left".equals(dock)) {
                node.dockType = DOCK_LEFT;
            } else if ("right".equals(dock)) {
                node.dockType = DOCK_RIGHT;
            }
        }

        String left = JsonUtil.getString(style, "left");
        String top = JsonUtil.getString(style, "top");
        String width = JsonUtil.getString(style, "width");
        String height = JsonUtil.getString(style, "height");
        boolean setLeft = !ObjectUtils.isEmpty((Object) left);
        boolean setTop = !ObjectUtils.isEmpty((Object) top);
        boolean setWidth = !ObjectUtils.isEmpty((Object) width);
        boolean setHeight = !ObjectUtils.isEmpty((Object) height);
        // Sizes resolve against the node's own parent and its scale, defaulting to the remaining
        // box passed in as parent. A negative result falls back to the full size of the node's own
        // parent.
        node.width = ObjectUtils.parseSize(width, parent2.width, parent.width, parent2.scale);
        node.height = ObjectUtils.parseSize(height, parent2.height, parent.height, parent2.scale);
        node.width = node.width < 0 ? node.parent.width : node.width;
        node.height = node.height < 0 ? node.parent.height : node.height;
        // The box is saved here so that it can be restored when calculate is false.
        int pTop = parent.top;
        int pLeft = parent.left;
        int pWidth = parent.width;
        int pHeight = parent.height;
        int nLeft = ObjectUtils.parseSize(left, parent2.width, pLeft, parent2.scale);
        int nTop = ObjectUtils.parseSize(top, parent2.height, parent.top, parent2.scale);
        // Bottom dock example: with a remaining box at top 0 and height 800, a node of height 100
        // leaves the box 700 high and lands at top 700. When top is given without height, the box
        // ends at nTop and the node's height is reduced by nTop.
        if (node.dockType == DOCK_BOTTOM) {
            if (setTop && !setHeight) {
                parent.height = nTop - parent.top;
                node.height -= nTop;
            } else {
                parent.height -= node.height;
                nTop = parent.height + parent.top;
            }
        } else if (node.dockType == DOCK_RIGHT) {
            if (setLeft && !setWidth) {
                parent.width = nLeft - parent.left;
                node.width -= nLeft;
            } else {
                parent.width -= node.width;
                nLeft = parent.width + parent.left;
            }
        } else if (node.dockType == DOCK_LEFT) {
            nLeft = 0;
            parent.left = 0 + node.width;
            parent.width -= node.width;
        } else if (node.dockType == DOCK_TOP) {
            nTop = 0;
            parent.top = 0 + node.height;
            parent.height -= node.height;
        }

        if (!calculate) {
            parent.left = pLeft;
            parent.top = pTop;
            parent.width = pWidth;
            parent.height = pHeight;
        }

        // The computed dock position replaces whatever left and top updateLayout had set.
        node.left = nLeft;
        node.top = nTop;
    }
}
