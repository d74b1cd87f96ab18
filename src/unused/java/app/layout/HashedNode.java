/*
 * Gives sixteen value-node variants, told apart by instanceof, two cached hashes and an accessor
 * for the wrapped value. hash() adds a fixed per-variant offset, 31 times the variant's position
 * from 31 up to 496, to the wrapped value's ownHash() or contentHash(). fingerprint() does the
 * same for nine variants. For corner, padding, offset, transform, margin, color and blur values it
 * first adds the hashes of the wrapped value's children, entries or stops, recursing through their
 * fingerprint(). unwrap() returns the wrapped ValueCore, and each of the three methods throws
 * UnknownVariantException for a subclass it does not list, so a new variant needs a branch in all
 * three.
 */
package app.layout;

import java.util.List;

import errors.UnknownVariantException;
import schema.Node;

public abstract class HashedNode implements Node {
    /**
     * Cache for fingerprint(). It is independent of hashCache, so one can be filled while the
     * other is still null.
     */
    public Integer fingerprintCache;
    /**
     * Cache for hash(). Once it is non-null, including a stored 0, it is returned without
     * recomputing.
     */
    public Integer hashCache;

    // Like hash(), but also folds in the hashes of nested children and entries.
    public final int fingerprint() {
        // Because the cached value is returned first, later changes to the wrapped value or its
        // children are not seen after the first call.
        Number number = this.fingerprintCache;
        if (number != null) {
            return number.intValue();
        }
        HashedNode hashedNode = this;
        int result = 0;
        // For these first four variants, and the last five, the fingerprint equals hash(): the
        // wrapped value's ownHash() or contentHash() plus the same offset.
        if (hashedNode instanceof RadiusValue) {
            result = ((RadiusValue) hashedNode).radius.ownHash() + 31;
        } else if (hashedNode instanceof OpacityValue) {
            result = ((OpacityValue) hashedNode).opacity.ownHash() + 62;
        } else if (hashedNode instanceof AnimationValue) {
            result = ((AnimationValue) hashedNode).animation.ownHash() + 93;
        } else if (hashedNode instanceof ElevationValue) {
            result = ((ElevationValue) hashedNode).elevation.ownHash() + 124;
        } else if (hashedNode instanceof CornerValue) {
            // Corner, padding, offset, transform and margin share one pattern: ownHash() plus the
            // fingerprints of the children list, held in the data object's deepHashCache before
            // the offset is added.
            CornerData corner = ((CornerValue) hashedNode).corner;
            // deepHashCache lives on the CornerData, not on this node, so every HashedNode
            // wrapping the same CornerData reuses it. It holds the sum without the 155 offset.
            Number number2 = corner.deepHashCache;
            if (number2 != null) {
                result = number2.intValue();
            } else {
                int base = corner.ownHash();
                // A null children list adds nothing, and neither does an empty one. Order does not
                // matter, since the fingerprints are summed.
                List<HashedNode> choices = corner.children;
                if (choices != null) {
                    int sum = 0;
                    for (HashedNode choice : choices) {
                        sum += choice.fingerprint();
                    }
                    base += sum;
                }
                corner.deepHashCache = base;
                result = base;
            }
            // Example: ownHash() 100 and children fingerprinting 7 and 8 store 115, so
            // fingerprint() returns 270 while hash() returns 255.
            result += 155;
        } else if (hashedNode instanceof PaddingValue) {
            // Same pattern as the corner branch, with offset 186 applied after the cached deep
            // hash.
            PaddingData padding = ((PaddingValue) hashedNode).padding;
            Number number3 = padding.deepHashCache;
            if (number3 != null) {
                result = number3.intValue();
            } else {
                int base = padding.ownHash();
                List<HashedNode> choices = padding.children;
                if (choices != null) {
                    int sum = 0;
                    for (HashedNode choice : choices) {
                        sum += choice.fingerprint();
                    }
                    base += sum;
                }
                padding.deepHashCache = base;
                result = base;
            }
            result += 186;
        } else if (hashedNode instanceof OffsetValue) {
            // Offset values follow the same deep pattern, with offset 217.
            OffsetData offset = ((OffsetValue) hashedNode).offset;
            Number number4 = offset.deepHashCache;
            if (number4 != null) {
                result = number4.intValue();
            } else {
                int base = offset.ownHash();
                List<HashedNode> choices = offset.children;
                if (choices != null) {
                    int sum = 0;
                    for (HashedNode choice : choices) {
                        sum += choice.fingerprint();
                    }
                    base += sum;
                }
                offset.deepHashCache = base;
                result = base;
            }
            result += 217;
        } else if (hashedNode instanceof TransformValue) {
            // Same pattern with offset 248. Children may themselves be deep variants, so this
            // recursion can walk a whole tree.
            TransformData transform = ((TransformValue) hashedNode).transform;
            Number number5 = transform.deepHashCache;
            if (number5 != null) {
                result = number5.intValue();
            } else {
                int base = transform.ownHash();
                List<HashedNode> choices = transform.children;
                if (choices != null) {
                    int sum = 0;
                    for (HashedNode choice : choices) {
                        sum += choice.fingerprint();
                    }
                    base += sum;
                }
                transform.deepHashCache = base;
                result = base;
            }
            result += 248;
        } else if (hashedNode instanceof ColorValue) {
            // Color values sum entry hashes instead of child fingerprints.
            ColorData color = ((ColorValue) hashedNode).color;
            Number number6 = color.deepHashCache;
            if (number6 != null) {
                result = number6.intValue();
            } else {
                int base = color.ownHash();
                // entries is iterated without a null check, unlike the children lists above, so it
                // must be non-null.
                List<ColorEntry> entries = color.entries;
                int total = base;
                for (ColorEntry entry : entries) {
                    Number entryHashCache = entry.hashCache;
                    int entryHash = 0;
                    if (entryHashCache != null) {
                        entryHash = entryHashCache.intValue();
                    } else {
                        // Each entry's hash is condition.computeHash() plus color.hashCode(), plus
                        // weight.computeHash() when a weight is set, and is kept in the entry's
                        // own hashCache. Example: ownHash() 10 and one entry with condition 3,
                        // color 4 and no weight give 17, then 296 after the offset.
                        int entryBase = entry.condition.computeHash() + entry.color.hashCode();
                        Attribute weightExpr = entry.weight;
                        if (weightExpr != null) {
                            entryBase += weightExpr.computeHash();
                        }
                        entry.hashCache = entryBase;
                        entryHash = entryBase;
                    }
                    total += entryHash;
                }
                color.deepHashCache = total;
                result = total;
            }
            result += 279;
        } else if (hashedNode instanceof BlurValue) {
            BlurData blur = ((BlurValue) hashedNode).blur;
            Number number7 = blur.deepHashCache;
            if (number7 != null) {
                result = number7.intValue();
            } else {
                int base = blur.ownHash();
                // stops must be non-null as well. Each stop is hashed once and cached on the stop
                // itself.
                List<BlurStop> stops = blur.stops;
                int total = base;
                for (BlurStop stop : stops) {
                    Number stopHashCache = stop.hashCache;
                    int stopHash = 0;
                    if (stopHashCache != null) {
                        stopHash = stopHashCache.intValue();
                    } else {
                        // offset, alpha and timing are optional and add 0 when null. timing is a
                        // HashedNode, so its fingerprint() is used, recursing into its own tree.
                        Amount offsetExpr = stop.offset;
                        int offsetHash = offsetExpr != null ? offsetExpr.computeHash() : 0;
                        Amount alphaExpr = stop.alpha;
                        if (alphaExpr != null) {
                            offsetHash += alphaExpr.computeHash();
                        }
                        HashedNode timingExpr = stop.timing;
                        if (timingExpr != null) {
                            offsetHash += timingExpr.fingerprint();
                        }
                        // kind is required, and a null kind throws NullPointerException. The
                        // optional colors list adds the sum of its Attribute hashes.
                        int base2 = offsetHash + stop.kind.hashCode();
                        List<Attribute> colorExprs = stop.colors;
                        if (colorExprs != null) {
                            int colorHashSum = 0;
                            for (Attribute colorExpr : colorExprs) {
                                colorHashSum += colorExpr.computeHash();
                            }
                            base2 += colorHashSum;
                        }
                        stop.hashCache = base2;
                        stopHash = base2;
                    }
                    total += stopHash;
                }
                blur.deepHashCache = total;
                result = total;
            }
            // The cached blur total excludes the 310 offset, matching the other deep branches.
            result += 310;
        } else if (hashedNode instanceof MarginValue) {
            // Margin follows the children pattern again, with offset 341.
            MarginData margin = ((MarginValue) hashedNode).margin;
            Number number8 = margin.deepHashCache;
            if (number8 != null) {
                result = number8.intValue();
            } else {
                int base = margin.ownHash();
                List<HashedNode> choices = margin.children;
                if (choices != null) {
                    int sum = 0;
                    for (HashedNode choice : choices) {
                        sum += choice.fingerprint();
                    }
                    base += sum;
                }
                margin.deepHashCache = base;
                result = base;
            }
            result += 341;
        } else if (hashedNode instanceof ShadowValue) {
            // Shadow, filter and rotation values use only ownHash(), with offsets 372, 403 and
            // 434.
            result = ((ShadowValue) hashedNode).shadow.ownHash() + 372;
        } else if (hashedNode instanceof FilterValue) {
            result = ((FilterValue) hashedNode).filter.ownHash() + 403;
        } else if (hashedNode instanceof RotationValue) {
            result = ((RotationValue) hashedNode).rotation.ownHash() + 434;
        } else if (hashedNode instanceof SkewValue) {
            // SkewValue and ChainedHashNode use contentHash() instead of ownHash().
            result = ((SkewValue) hashedNode).skew.contentHash() + 465;
        } else if (hashedNode instanceof ChainedHashNode) {
            result = ((ChainedHashNode) hashedNode).wrapped.contentHash() + 496;
        } else {
            // Reached by any subclass not listed above.
            throw new UnknownVariantException();
        }
        // All additions are plain int sums, so large totals wrap around on overflow rather than
        // failing.
        this.fingerprintCache = result;
        return result;
    }

    // Hash of the wrapped value alone, offset per variant.
    public final int hash() {
        Number number = this.hashCache;
        if (number != null) {
            return number.intValue();
        }
        HashedNode hashedNode = this;
        int result = 0;
        // Children, entries and stops are never read here. Two corner values with equal ownHash()
        // but different children therefore get equal hash() yet different fingerprint().
        if (hashedNode instanceof RadiusValue) {
            // Offsets differ between variants, but results can still coincide when base hashes
            // differ by a multiple of 31. Example: a radius base of 62 plus 31 and an opacity base
            // of 31 plus 62 both give 93.
            result = ((RadiusValue) hashedNode).radius.ownHash() + 31;
        } else if (hashedNode instanceof OpacityValue) {
            result = ((OpacityValue) hashedNode).opacity.ownHash() + 62;
        } else if (hashedNode instanceof AnimationValue) {
            result = ((AnimationValue) hashedNode).animation.ownHash() + 93;
        } else if (hashedNode instanceof ElevationValue) {
            result = ((ElevationValue) hashedNode).elevation.ownHash() + 124;
        } else if (hashedNode instanceof CornerValue) {
            result = ((CornerValue) hashedNode).corner.ownHash() + 155;
        } else if (hashedNode instanceof PaddingValue) {
            result = ((PaddingValue) hashedNode).padding.ownHash() + 186;
        } else if (hashedNode instanceof OffsetValue) {
            result = ((OffsetValue) hashedNode).offset.ownHash() + 217;
        } else if (hashedNode instanceof TransformValue) {
            result = ((TransformValue) hashedNode).transform.ownHash() + 248;
        } else if (hashedNode instanceof ColorValue) {
            result = ((ColorValue) hashedNode).color.ownHash() + 279;
        } else if (hashedNode instanceof BlurValue) {
            result = ((BlurValue) hashedNode).blur.ownHash() + 310;
        } else if (hashedNode instanceof MarginValue) {
            result = ((MarginValue) hashedNode).margin.ownHash() + 341;
        } else if (hashedNode instanceof ShadowValue) {
            result = ((ShadowValue) hashedNode).shadow.ownHash() + 372;
        } else if (hashedNode instanceof FilterValue) {
            result = ((FilterValue) hashedNode).filter.ownHash() + 403;
        } else if (hashedNode instanceof RotationValue) {
            result = ((RotationValue) hashedNode).rotation.ownHash() + 434;
        } else if (hashedNode instanceof SkewValue) {
            result = ((SkewValue) hashedNode).skew.contentHash() + 465;
        } else if (hashedNode instanceof ChainedHashNode) {
            result = ((ChainedHashNode) hashedNode).wrapped.contentHash() + 496;
        } else {
            throw new UnknownVariantException();
        }
        // Only hashCache is written here; fingerprintCache is left as it was.
        this.hashCache = result;
        return result;
    }

    /**
     * Returns the wrapped object as a ValueCore, using the same sixteen instanceof checks as the
     * hash methods. It neither reads nor fills either cache.
     */
    public final ValueCore unwrap() {
        HashedNode hashedNode = this;
        if (hashedNode instanceof RadiusValue) {
            return ((RadiusValue) hashedNode).radius;
        }
        if (hashedNode instanceof OpacityValue) {
            return ((OpacityValue) hashedNode).opacity;
        }
        if (hashedNode instanceof AnimationValue) {
            return ((AnimationValue) hashedNode).animation;
        }
        if (hashedNode instanceof ElevationValue) {
            return ((ElevationValue) hashedNode).elevation;
        }
        if (hashedNode instanceof CornerValue) {
            return ((CornerValue) hashedNode).corner;
        }
        if (hashedNode instanceof PaddingValue) {
            return ((PaddingValue) hashedNode).padding;
        }
        if (hashedNode instanceof OffsetValue) {
            return ((OffsetValue) hashedNode).offset;
        }
        if (hashedNode instanceof TransformValue) {
            return ((TransformValue) hashedNode).transform;
        }
        if (hashedNode instanceof ColorValue) {
            return ((ColorValue) hashedNode).color;
        }
        if (hashedNode instanceof BlurValue) {
            return ((BlurValue) hashedNode).blur;
        }
        if (hashedNode instanceof MarginValue) {
            return ((MarginValue) hashedNode).margin;
        }
        if (hashedNode instanceof ShadowValue) {
            return ((ShadowValue) hashedNode).shadow;
        }
        if (hashedNode instanceof FilterValue) {
            return ((FilterValue) hashedNode).filter;
        }
        if (hashedNode instanceof RotationValue) {
            return ((RotationValue) hashedNode).rotation;
        }
        if (hashedNode instanceof SkewValue) {
            return ((SkewValue) hashedNode).skew;
        }
        if (hashedNode instanceof ChainedHashNode) {
            return ((ChainedHashNode) hashedNode).wrapped;
        }
        throw new UnknownVariantException();
    }
}
