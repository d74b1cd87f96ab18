/*
 * Static helpers kept in one companion object. The isSame functions walk two value trees in
 * parallel and return false at the first leaf that fails CornerBase.equalsToConstant. The isEmpty
 * functions require every leaf of one tree to pass CornerBase.isConstant or isConstantOrNull.
 * Those that branch on subtype throw NoWhenBranchMatchedException for a type they do not list. The
 * resolve functions look up a TemplateField in one order: an overridable field whose key is in the
 * JSON, then a ValueField, then a ReferenceField, then a fallback that throws or returns null.
 */
package app.ads.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import adsize.BannerSize
import app.layout.BackgroundValue
import app.layout.BlurFilter
import app.layout.CircleValue
import app.layout.ColorHashValue
import app.layout.ConstraintSizeValue
import app.layout.DimensionValue
import app.layout.EdgeInsetsValue
import app.layout.FadeTransition
import app.layout.FilterValue
import app.layout.FixedCenter
import app.layout.FixedPivot
import app.layout.FixedRadius
import app.layout.FixedSize
import app.layout.FixedSizeValue
import app.layout.GradientCenter
import app.layout.ImageBackground
import app.layout.InsetsValue
import app.layout.InterpolatorValue
import app.layout.LinearGradientBackground
import app.layout.MatchParentSize
import app.layout.MirrorFilter
import app.layout.NinePatchBackground
import app.layout.PercentPivot
import app.layout.PivotValue
import app.layout.RadialGradientBackground
import app.layout.RelativeCenter
import app.layout.RelativeRadius
import app.layout.RoundedRectValue
import app.layout.ShapeValue
import app.layout.SizeValue
import app.layout.SolidBackground
import app.layout.StrokeValue
import app.layout.WrapContentSize
import app.prefs.Prefs
import billing.ResultHolder
import buffers.DataBuffer
import callbacks.ResultCallback
import client.ClientHolder
import com.android.billingclient.api.A_2
import com.velvovik.mediation.j_2
import com.velvovik.sdk.nativead.CASStarRatingView
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.internal.play_billing.zzb
import com.sdk.billinglibrary.BillingActivity
import cookies.CookieDatePatterns
import corners.CornerBase
import corners.CutCorner
import corners.RoundedCorner
import decoding.DecoderBuffer
import encoding.StructureDecoder
import encoding.ValueEncoder
import errors.ParseErrors
import expressions.ConstantValueList
import expressions.ExpressionValue
import expressions.ExpressionValueList
import fields.EmptyField
import fields.ReferenceField
import fields.TemplateField
import fields.ValueField
import functions.TemplateReader
import java.net.IDN
import java.net.InetAddress
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.Objects
import lambdas.FileProducer
import media.ByteReader
import media.Checks
import modules.EmptyModule
import netutil.NetUtil
import org.json.JSONObject
import parse.JsonEntity
import parse.ParseEnvironment
import parse.ParseError
import parse.Template
import parser.MalformedDataException
import parsing.JsonReaders
import parsing.ListValidator
import parsing.NumberConverters
import parsing.TypeHelpers
import pinger.gamepingbooster.antilag.App
import polymorphic.PolymorphicErrors
import serializers.PolymorphicBase
import serializers.ValueSerializer
import shape.ElevatedShapeDrawable
import storage.DataStores
import storage.StoreSerializer
import views.ViewExtensions
import widgets.TransientView

// Moved from src/main/java/app/ads/util/CommonUtils.kt: members no app code reaches, which do not compile here.
abstract class CommonUtils {
    companion object {
    abstract fun onAdFailed(error: com.velvovik.adapters.exchange.api.exceptions.a_2)

    /**
     * The precondition given to checkArgument is that the data buffer sits at position 0 and is
     * backed by an array with zero offset. A buffer carrying the Int.MIN_VALUE flag returns null
     * before the two-argument decode is reached.
     */
    open fun decode(buffer: DecoderBuffer): Metadata? {
        val data = buffer.data!!
        Checks.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)
        // Decode-only buffers carry no metadata
        if (buffer.hasFlag(Int.MIN_VALUE)) {
            return null
        }
        return decode(buffer, data)
    }

    /**
     * Receives the same non-null ByteBuffer that the one-argument decode has just checked.
     */
    abstract fun decode(buffer: DecoderBuffer, data: ByteBuffer): Metadata?
        @JvmField
        var billingClient: ClientHolder? = null

        /**
         * A null a matches only a null b. A null b against a non-null a fails the type check and
         * returns false. FixedPivot compares unit then value, PercentPivot compares only value,
         * and a PivotValue of any other type throws.
         */
        @JvmStatic
        fun isSameTransition(
            a: PivotValue?,
            b: PivotValue?,
        ): Boolean {
            if (a == null) return b == null
            if (a is FixedPivot) {
                if (b !is FixedPivot) return false
                if (!CornerBase.equalsToConstant(a.value.unit, b.value.unit)) return false
                if (!CornerBase.equalsToConstant(a.value.value, b.value.value)) return false

                return true
            }

            if (a is PercentPivot) {
                if (b !is PercentPivot) return false

                return CornerBase.equalsToConstant(a.value.value, b.value.value)
            }

            throw NoWhenBranchMatchedException()
        }

        /**
         * Null counts as empty. Otherwise colorRef.value must pass isConstantOrNull and the
         * optional shape in colorRef.first must pass its own checks. The stroke in colorRef.second
         * then decides the result through isEmptyPoint, which also accepts null.
         */
        @JvmStatic
        fun isEmptyAdData(a: ColorHashValue?): Boolean {
            if (a == null) return true
            if (!CornerBase.isConstantOrNull(a.colorRef.value)) return false

            val concept = a.colorRef.first as ShapeValue?
            concept?.let {
                // A rounded rectangle needs a backgroundColor that passes the stricter isConstant,
                // plus an empty stroke and an empty corner radius, height and width. The first
                // part that fails returns false.
                if (it is RoundedRectValue) {
                    if (!CornerBase.isConstant(it.value.backgroundColor)) return false
                    if (!isEmptyPoint(it.value.stroke)) return false
                    if (!isEmptyBounds(it.value.cornerRadius)) return false
                    if (!isEmptyBounds(it.value.itemHeight)) return false
                    if (!isEmptyBounds(it.value.itemWidth)) return false
                } else if (it is CircleValue) {
                    if (!CornerBase.isConstant(it.value.backgroundColor)) return false
                    val start = it.value.stroke
                    // The explicit null check gives the same outcome as calling isEmptyPoint,
                    // which returns true for null.
                    if (start != null && !isEmptyPoint(start)) return false
                    if (!isEmptyBounds(it.value.radius)) return false
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            if (isEmptyPoint(a.colorRef.second as StrokeValue?)) return true

            return false
        }

        /**
         * Compares two backgrounds of the same type field by field. A null a equals only a null b,
         * and differing types return false before the fields are compared.
         */
        @JvmStatic
        fun isSameContent(
            a: BackgroundValue?,
            b: BackgroundValue?,
        ): Boolean {
            if (a == null) return b == null
            if (a is SolidBackground) {
                if (b !is SolidBackground) return false

                return CornerBase.equalsToConstant(a.value.color, b.value.color)
            }

            if (a is ImageBackground) {
                // Null filter lists are read as empty, so a background whose filters are null
                // equals one with an empty list.
                val aActions = a.value.filters ?: emptyList()
                if (b !is ImageBackground) return false
                val bActions = b.value.filters ?: emptyList()

                if (!CornerBase.equalsToConstant(a.value.alpha, b.value.alpha)) return false
                if (!CornerBase.equalsToConstant(a.value.alignmentHorizontal, b.value.alignmentHorizontal)) return false
                if (!CornerBase.equalsToConstant(a.value.alignmentVertical, b.value.alignmentVertical)) return false
                // Filters are matched by position, so order matters: [mirror, blur] and [blur,
                // mirror] differ even with the same blur radius.
                if (aActions.size != bActions.size) return false
                for ((index, aAction) in aActions.withIndex()) {
                    val bAction = bActions[index]
                    if (!isSameAction(aAction, bAction)) return false
                }
                if (!CornerBase.equalsToConstant(a.value.imageUrl, b.value.imageUrl)) return false
                if (!CornerBase.equalsToConstant(a.value.preloadRequired, b.value.preloadRequired)) return false
                if (!CornerBase.equalsToConstant(a.value.scale, b.value.scale)) return false

                return true
            }

            if (a is LinearGradientBackground) {
                if (b !is LinearGradientBackground) return false
                if (!CornerBase.equalsToConstant(a.value.angle, b.value.angle)) return false
                if (!CornerBase.equalsToConstantList(a.value.colors, b.value.colors)) return false
                return true
            }

            if (a is RadialGradientBackground) {
                if (b !is RadialGradientBackground) return false
                if (!isSameColorValue(a.value.centerX, b.value.centerX)) return false
                if (!isSameColorValue(a.value.centerY, b.value.centerY)) return false
                if (!CornerBase.equalsToConstantList(a.value.colors, b.value.colors)) return false
                val aPressedImage = a.value.radius
                val bPressedImage = b.value.radius
                // Two radii are equal when both are null, or when both are the same type with
                // equal fields. A fixed radius compares value and unit, and a relative radius
                // compares only value.
                if (aPressedImage == null) {
                    if (bPressedImage != null) return false
                } else {
                    if (aPressedImage is FixedRadius) {
                        if (bPressedImage !is FixedRadius) return false
                        if (!CornerBase.equalsToConstant(aPressedImage.value.value, bPressedImage.value.value)) return false
                        if (!CornerBase.equalsToConstant(aPressedImage.value.unit, bPressedImage.value.unit)) return false
                    } else if (aPressedImage is RelativeRadius) {
                        if (bPressedImage !is RelativeRadius) return false
                        if (!CornerBase.equalsToConstant(aPressedImage.value.value, bPressedImage.value.value)) return false
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                }

                return true
            }

            if (a is NinePatchBackground) {
                if (b !is NinePatchBackground) return false
                // The first element of the pair is compared first. The insets in the second
                // element follow, and two null insets end the check as equal.
                if (!CornerBase.equalsToConstant(a.value.first as ExpressionValue?, b.value.first as ExpressionValue?)) return false

                val aImpression = a.value.second as InsetsValue?
                val bImpression = b.value.second as InsetsValue?
                if (aImpression == null && bImpression == null) return true

                // When only one side has insets, each field is compared against null through the
                // safe calls, so the outcome rests on how equalsToConstant handles a null side.
                if (!CornerBase.equalsToConstant(aImpression?.bottom, bImpression?.bottom)) return false
                if (!CornerBase.equalsToConstant(aImpression?.left, bImpression?.left)) return false
                if (!CornerBase.equalsToConstant(aImpression?.right, bImpression?.right)) return false
                if (!CornerBase.equalsToConstant(aImpression?.top, bImpression?.top)) return false

                return true
            }

            // Any BackgroundValue type not handled above throws rather than returning false.
            throw NoWhenBranchMatchedException()
        }

        @JvmStatic
        fun isSameAction(
            a: FilterValue?,
            b: FilterValue?,
        ): Boolean {
            if (a == null) return b == null
            // Nothing of a MirrorFilter is compared, so any two mirror filters are equal. A blur
            // matches only a blur with an equal radius.
            if (a is MirrorFilter) {
                return b is MirrorFilter
            }
            if (a is BlurFilter) {
                if (b !is BlurFilter) return false

                return CornerBase.equalsToConstant(a.value.radius, b.value.radius)
            }

            throw NoWhenBranchMatchedException()
        }

        /**
         * Null passes. A FixedPivot passes when its unit passes the strict isConstant, and a
         * PercentPivot passes when its value passes isConstantOrNull.
         */
        @JvmStatic
        fun isEmptyTransition(a: PivotValue?): Boolean {
            if (a == null) return true
            if (a is FixedPivot) {
                if (!CornerBase.isConstant(a.value.unit)) return false
                if (!CornerBase.isConstant(a.value.unit)) return false
                return true
            }

            if (a is PercentPivot) {
                return CornerBase.isConstantOrNull(a.value.value)
            }

            throw NoWhenBranchMatchedException()
        }

        /**
         * A stroke is empty when its color, width and unit each pass isConstantOrNull; a null
         * stroke counts as empty.
         */
        @JvmStatic
        fun isEmptyPoint(a: StrokeValue?): Boolean {
            if (a == null) return true
            if (!CornerBase.isConstantOrNull(a.color)) return false
            if (!CornerBase.isConstantOrNull(a.width)) return false
            if (!CornerBase.isConstantOrNull(a.unit)) return false
            return true
        }

        /**
         * Applies the shape of isSameContent to a single background. Each field must pass
         * isConstantOrNull, gradients also need their colors to be a ConstantValueList, and null
         * counts as empty.
         */
        @JvmStatic
        fun isEmptyContent(a: BackgroundValue?): Boolean {
            if (a == null) return true
            if (a is SolidBackground) {
                return CornerBase.isConstantOrNull(a.value.color)
            }
            if (a is ImageBackground) {
                if (!CornerBase.isConstantOrNull(a.value.alpha)) return false
                if (!CornerBase.isConstantOrNull(a.value.alignmentHorizontal)) return false
                if (!CornerBase.isConstantOrNull(a.value.alignmentVertical)) return false

                // Null entries in the filter list are skipped. The return inside this inline
                // forEach leaves isEmptyContent itself, so one non-constant blur radius ends the
                // whole check with false.
                a.value.filters?.forEach { action ->
                    if (action != null) {
                        when (action) {
                            is MirrorFilter -> {}
                            is BlurFilter -> {
                                if (!CornerBase.isConstantOrNull(action.value.radius)) return false
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }

                if (!CornerBase.isConstantOrNull(a.value.imageUrl)) return false
                if (!CornerBase.isConstantOrNull(a.value.preloadRequired)) return false
                if (!CornerBase.isConstantOrNull(a.value.scale)) return false

                return true
            }

            if (a is LinearGradientBackground) {
                if (!CornerBase.isConstantOrNull(a.value.angle)) return false
                // The colors test checks the list's type, not each element, so any
                // ConstantValueList passes.
                return a.value.colors is ConstantValueList
            } else if (a is RadialGradientBackground) {
                if (!isEmptyColor(a.value.centerX)) return false
                if (!isEmptyColor(a.value.centerY)) return false
                if (a.value.colors !is ConstantValueList) return false

                // A missing radius passes. A present one must have fields that pass
                // isConstantOrNull for its type.
                val impressionTransition = a.value.radius
                if (impressionTransition != null) {
                    when (impressionTransition) {
                        is FixedRadius -> {
                            if (!CornerBase.isConstantOrNull(impressionTransition.value.value)) return false
                            if (!CornerBase.isConstantOrNull(impressionTransition.value.unit)) return false
                        }

                        is RelativeRadius -> {
                            if (!CornerBase.isConstantOrNull(impressionTransition.value.value)) return false
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            } else {
                // Every type other than the four backgrounds handled here throws before any field
                // is read.
                if (a !is NinePatchBackground) throw NoWhenBranchMatchedException()
                if (!CornerBase.isConstantOrNull(a.value.first as ExpressionValue?)) return false

                val safety = a.value.second as InsetsValue?
                if (safety != null && (
                        !CornerBase.isConstantOrNull(safety.bottom)
                            || !CornerBase.isConstantOrNull(safety.left)
                            || !CornerBase.isConstantOrNull(safety.right)
                            || !CornerBase.isConstantOrNull(safety.top)
                        )
                ) return false
            }

            return true
        }

        /**
         * Unlike the other pairwise checks, b is null-checked up front. The color value is
         * compared first. The optional shapes come next and must both be null, or the same type
         * with equal parts. The strokes in colorRef.second are compared last.
         */
        @JvmStatic
        fun isSameAdData(
            a: ColorHashValue?,
            b: ColorHashValue?,
        ): Boolean {
            if (a == null) return b == null
            if (b == null) return false
            if (!CornerBase.equalsToConstant(a.colorRef.value, b.colorRef.value)) return false

            val aLottieFile = a.colorRef.first as ShapeValue?
            val bLottieFile = b.colorRef.first as ShapeValue?
            if (aLottieFile == null) {
                if (bLottieFile != null) return false
            } else if (aLottieFile is RoundedRectValue) {
                if (bLottieFile !is RoundedRectValue) return false
                if (!CornerBase.equalsToConstant(aLottieFile.value.backgroundColor, bLottieFile.value.backgroundColor)) return false
                if (!isSamePoint(aLottieFile.value.stroke, bLottieFile.value.stroke)) return false

                if (!isSameBounds(aLottieFile.value.cornerRadius, bLottieFile.value.cornerRadius)) return false
                if (!isSameBounds(aLottieFile.value.itemHeight, bLottieFile.value.itemHeight)) return false
                if (!isSameBounds(aLottieFile.value.itemWidth, bLottieFile.value.itemWidth)) return false
            } else if (aLottieFile is CircleValue) {
                if (bLottieFile !is CircleValue) return false
                if (!CornerBase.equalsToConstant(aLottieFile.value.backgroundColor, bLottieFile.value.backgroundColor)) return false
                if (!isSamePoint(aLottieFile.value.stroke, bLottieFile.value.stroke)) return false

                if (!isSameBounds(aLottieFile.value.radius, bLottieFile.value.radius)) return false
            } else {
                throw NoWhenBranchMatchedException()
            }

            if (!isSamePoint(a.colorRef.second as StrokeValue?, b.colorRef.second as StrokeValue?)) return false
            return true
        }

        /**
         * Two nulls are equal. A single null is compared field by field against null, so it is
         * equal only if equalsToConstant accepts null against the other side's unit and value.
         * isSamePoint, isSameBanner and isSameDimension follow the same pattern.
         */
        @JvmStatic
        fun isSameBounds(
            a: FixedSizeValue?,
            b: FixedSizeValue?,
        ): Boolean {
            if (a == null && b == null) return true

            if (!CornerBase.equalsToConstant(a?.unit, b?.unit)) return false
            if (!CornerBase.equalsToConstant(a?.value, b?.value)) return false

            return true
        }

        @JvmStatic
        fun isSamePoint(
            a: StrokeValue?,
            b: StrokeValue?,
        ): Boolean {
            if (a == null && b == null) return true

            if (!CornerBase.equalsToConstant(a?.color, b?.color)) return false
            if (!CornerBase.equalsToConstant(a?.width, b?.width)) return false
            if (!CornerBase.equalsToConstant(a?.unit, b?.unit)) return false

            return true
        }

        /**
         * Null is empty; otherwise unit and value must both pass isConstantOrNull.
         */
        @JvmStatic
        fun isEmptyBounds(a: FixedSizeValue?): Boolean {
            if (a == null) return true

            if (!CornerBase.isConstantOrNull(a.unit)) return false
            if (!CornerBase.isConstantOrNull(a.value)) return false

            return true
        }

        /**
         * Null is empty. FixedSize needs unit and value to pass isConstantOrNull, and
         * MatchParentSize needs its weight to pass the strict isConstant. WrapContentSize needs
         * its own value, plus the unit and value of both constraints, to pass isConstant; a
         * missing constraint passes null to isConstant.
         */
        @JvmStatic
        fun isEmptyTransform(a: SizeValue?): Boolean {
            if (a == null) return true
            if (a is FixedSize) {
                return CornerBase.isConstantOrNull(a.value.unit) && CornerBase.isConstantOrNull(a.value.value)
            }
            if (a is MatchParentSize) {
                return CornerBase.isConstant(a.value.weight)
            }
            if (a !is WrapContentSize) {
                throw NoWhenBranchMatchedException()
            }
            val maxSize = a.value.second as ConstraintSizeValue?
            val minSize = a.value.first as ConstraintSizeValue?
            if (!CornerBase.isConstant(a.value.value)) return false
            if (!CornerBase.isConstant(maxSize?.unit)) return false
            if (!CornerBase.isConstant(maxSize?.value)) return false
            if (!CornerBase.isConstant(minSize?.unit)) return false
            if (!CornerBase.isConstant(minSize?.value)) return false
            return true
        }

        /**
         * Uses the same dispatch as isEmptyTransform, but pairwise. For WrapContentSize the value
         * is compared first, then the unit and value of second, then the unit and value of first,
         * returning at the first mismatch.
         */
        @JvmStatic
        fun isSameTransformValue(
            a: SizeValue?,
            b: SizeValue?,
        ): Boolean {
            if (a == null) return b == null
            if (a is FixedSize) {
                if (b !is FixedSize) return false
                if (!CornerBase.equalsToConstant(a.value.unit, b.value.unit)) return false
                if (!CornerBase.equalsToConstant(a.value.value, b.value.value)) return false

                return true
            }

            if (a is MatchParentSize) {
                if (b !is MatchParentSize) return false
                return CornerBase.equalsToConstant(a.value.weight, b.value.weight)
            }

            // An unknown type on a throws even when b is null, while a WrapContentSize a against a
            // null b returns false.
            if (a !is WrapContentSize) throw NoWhenBranchMatchedException()
            if (b !is WrapContentSize) return false
            if (!CornerBase.equalsToConstant(a.value.value, b.value.value)) return false
            val aMax = a.value.second as ConstraintSizeValue?
            val bMax = b.value.second as ConstraintSizeValue?
            if (!CornerBase.equalsToConstant(aMax?.unit, bMax?.unit)) return false
            if (!CornerBase.equalsToConstant(aMax?.value, bMax?.value)) return false
            val aMin = a.value.first as ConstraintSizeValue?
            val bMin = b.value.first as ConstraintSizeValue?
            if (!CornerBase.equalsToConstant(aMin?.unit, bMin?.unit)) return false
            if (!CornerBase.equalsToConstant(aMin?.value, bMin?.value)) return false

            return true
        }

        /**
         * Null counts as empty. FixedCenter needs unit and value to pass isConstantOrNull, and
         * RelativeCenter needs only its value to pass.
         */
        @JvmStatic
        fun isEmptyColor(a: GradientCenter?): Boolean {
            if (a == null) return true

            if (a is FixedCenter) {
                if (!CornerBase.isConstantOrNull(a.value.unit)) return false
                if (!CornerBase.isConstantOrNull(a.value.value)) return false
            } else if (a is RelativeCenter) {
                return CornerBase.isConstantOrNull(a.value.value)
            } else {
                throw NoWhenBranchMatchedException()
            }

            return true
        }

        /**
         * A null a matches only a null b. Any other pair must share a type, then match on unit and
         * value for FixedCenter or on value alone for RelativeCenter.
         */
        @JvmStatic
        fun isSameColorValue(
            a: GradientCenter?,
            b: GradientCenter?,
        ): Boolean {
            if (a == null) return b == null
            if (a is FixedCenter) {
                if (b !is FixedCenter) return false

                if (!CornerBase.equalsToConstant(a.value.unit, b.value.unit)) return false
                if (!CornerBase.equalsToConstant(a.value.value, b.value.value)) return false
            } else if (a is RelativeCenter) {
                if (b !is RelativeCenter) return false

                return CornerBase.equalsToConstant(a.value.value, b.value.value)
            } else {
                throw NoWhenBranchMatchedException()
            }

            return true
        }

        /**
         * All six sides are compared, including start and end, in the order left, top, right,
         * bottom, start, end.
         */
        @JvmStatic
        fun isSameBanner(
            a: EdgeInsetsValue?,
            b: EdgeInsetsValue?,
        ): Boolean {
            if (a == null && b == null) return true

            if (!CornerBase.equalsToConstant(a?.left, b?.left)) return false
            if (!CornerBase.equalsToConstant(a?.top, b?.top)) return false
            if (!CornerBase.equalsToConstant(a?.right, b?.right)) return false
            if (!CornerBase.equalsToConstant(a?.bottom, b?.bottom)) return false
            if (!CornerBase.equalsToConstant(a?.start, b?.start)) return false
            if (!CornerBase.equalsToConstant(a?.end, b?.end)) return false

            return true
        }

        /**
         * The four physical sides may pass with null through isConstantOrNull, but start and end
         * must pass the stricter isConstant.
         */
        @JvmStatic
        fun isEmptyBanner(a: EdgeInsetsValue?): Boolean {
            if (a == null) return true

            if (!CornerBase.isConstantOrNull(a.left)) return false
            if (!CornerBase.isConstantOrNull(a.top)) return false
            if (!CornerBase.isConstantOrNull(a.right)) return false
            if (!CornerBase.isConstantOrNull(a.bottom)) return false
            if (!CornerBase.isConstant(a.start)) return false
            if (!CornerBase.isConstant(a.end)) return false

            return true
        }

        @JvmStatic
        fun isSameDimension(
            a: DimensionValue?,
            b: DimensionValue?,
        ): Boolean {
            if (a == null && b == null) return true

            return CornerBase.equalsToConstant(a?.unit, b?.unit)
                && CornerBase.equalsToConstant(a?.value, b?.value)
        }

        /** Walks up the parents while they are transient views and reports whether any of them is transient. */
        @JvmStatic
        fun isTransientInHierarchy(view: View): Boolean {
            // The walk goes up only through TransientView parents and stops at the first ancestor
            // of another type, so a transient view above a plain ViewGroup is not found. Example:
            // a view whose TransientView parent is not transient but whose TransientView
            // grandparent is transient gives true.
            if (view is TransientView) {
                if (view.isTransient()) return true
                val group = view.parent as? ViewGroup
                if (group != null) {
                    return isTransientInHierarchy(group)
                }
            }
            return false
        }

        @JvmStatic
        fun throwMissingSerializer(
            serializer: PolymorphicBase,
            decoder: StructureDecoder,
            className: String?,
        ) {
            // The cast throws ClassCastException when the decoder's module is not an EmptyModule,
            // so that case fails before the subtype error is raised. The final throw means the
            // function never returns normally.
            decoder.serializersModule as EmptyModule
            val baseClass = serializer.baseClass
            PolymorphicErrors.throwSubtypeNotRegistered(className, baseClass)
            throw NullPointerException()
        }

        @JvmStatic
        fun throwEncodeError(
            serializer: PolymorphicBase,
            encoder: ValueEncoder,
            value: Any,
        ) {
            encoder.serializersModule as EmptyModule
            val baseClass = serializer.baseClass
            // Anonymous and local classes have no simpleName, so their toString form names the
            // type in the error.
            val valueClass = value::class
            PolymorphicErrors.throwSubtypeNotRegistered(valueClass.simpleName ?: valueClass.toString(), baseClass)
            throw NullPointerException()
        }

        @JvmStatic
        fun encodeNullable(encoder: ValueEncoder, serializer: ValueSerializer, value: Any?) {
            // A serializer whose descriptor is nullable handles null itself. For a non-nullable
            // one, a null value becomes encodeNull, and a present value has encodeNotNullMark
            // written before it.
            if (serializer.descriptor.isNullable) {
                encoder.encodeSerializableValue(serializer, value)
                return
            }
            if (value == null) {
                encoder.encodeNull()
                return
            }
            encoder.encodeNotNullMark()
            encoder.encodeSerializableValue(serializer, value)
        }

        @JvmStatic
        fun checkRangeIndices(start: Int, end: Int, size: Int) {
            // A valid range satisfies 0 <= start <= end <= size. The message names the first bad
            // index: a start outside 0..size is reported first, then an end outside 0..size, and
            // the end-before-start message appears only when both are in range. Example: start 2,
            // end 1, size 5 reports the end as less than the start, while start 0, end 7, size 5
            // reports the end index against the size.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            Prefs.format("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            formatIndexMessage(end, size, "end index")
                        }
                    } else {
                        formatIndexMessage(start, size, "start index")
                    }
                )
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkElementIndex, an index equal to size is accepted: index 5 with size 5
            // passes, and 6 fails.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(formatIndexMessage(index, size, "index"))
            }
        }

        @JvmStatic
        fun formatIndexMessage(index: Int, size: Int, name: String?): String {
            // A negative index is reported before the size is checked. With a non-negative index,
            // a negative size throws IllegalArgumentException from require instead of returning a
            // message.
            if (index < 0) {
                return Prefs.format("%s (%s) must not be negative", name, index)
            }
            require(size >= 0) { "negative size: $size" }
            return Prefs.format("%s (%s) must not be greater than size (%s)", name, index, size)
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid indices run from 0 up to size minus one, so index 3 with size 3 fails. A
            // negative size with a non-negative index throws IllegalArgumentException rather than
            // IndexOutOfBoundsException.
            if (index < 0 || index >= size) {
                val message = when {
                    index < 0 -> Prefs.format("%s (%s) must not be negative", "index", index)
                    size < 0 -> throw IllegalArgumentException("negative size: $size")
                    else -> Prefs.format("%s (%s) must be less than size (%s)", "index", index, size)
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        @JvmStatic
        @Throws(MalformedDataException::class)
        fun checkContainerInput(message: String?, condition: Boolean) {
            // Turns a false condition into a MalformedDataException for a malformed container,
            // with no cause attached.
            if (!condition) {
                throw MalformedDataException.forMalformedContainer(message, null)
            }
        }

        /**
         * Reads four optional keys from the JSON, each with its own converter, validator, default
         * and type helper. The default is used whenever readOptionalExpression returns null. The
         * interpolator is read with JsonReaders.alwaysValid as its validator.
         */
        @JvmStatic
        fun parseAnimatorTemplate(env: ParseEnvironment, json: JSONObject): FadeTransition {
            val logger = env.logger
            val j = FadeTransition.alphaDefault
            val value = JsonReaders.readOptionalExpression(
                json, "alpha", NumberConverters.numberToDouble, FadeTransition.alphaValidator,
                logger, j, TypeHelpers.doubleType
            )
            val alpha2 = if (value == null) j else value
            val k = FadeTransition.durationDefault
            val duration2 = JsonReaders.readOptionalExpression(
                json, "duration", NumberConverters.numberToInt, FadeTransition.durationValidator,
                logger, k, TypeHelpers.intType
            )
            val duration3 = if (duration2 == null) k else duration2
            val animationInterpolator = FadeTransition.interpolatorDefault
            val value2 = JsonReaders.readOptionalExpression(
                json, "interpolator", InterpolatorValue.fromString, JsonReaders.alwaysValid,
                logger, animationInterpolator, FadeTransition.interpolatorTypeHelper
            )
            val animationInterpolator2 = if (value2 == null) animationInterpolator else value2
            val startDelay = FadeTransition.startDelayDefault
            val value4 = JsonReaders.readOptionalExpression(
                json, "start_delay", NumberConverters.numberToInt, FadeTransition.startDelayValidator,
                logger, startDelay, TypeHelpers.intType
            )
            // The constructor takes its arguments in the order alpha, duration, interpolator,
            // start delay.
            return FadeTransition(alpha2, duration3, animationInterpolator2, if (value4 != null) value4 else startDelay)
        }

        @JvmStatic
        fun resolveField(
            field: TemplateField,
            env: ParseEnvironment,
            key: String,
            data: JSONObject,
            reader: TemplateReader,
        ): Any? {
            // An overridable field whose key is present in data is read from data under that key.
            // Otherwise a ValueField returns its stored value, a ReferenceField is read from data
            // under its reference name, and any other field throws missingValue. Example: a
            // ReferenceField naming "x" reads data's "x" even when key is "y".
            if (field.overridable && data.has(key)) {
                return reader.invoke(key, data, env)
            }
            if (field is ValueField) {
                return field.value
            }
            if (field !is ReferenceField) {
                throw ParseErrors.missingValue(key, data)
            }
            return reader.invoke(field.reference, data, env)
        }

        @JvmStatic
        fun resolveColors(
            field: TemplateField,
            env: ParseEnvironment,
            data: JSONObject,
            reader: TemplateReader,
        ): ExpressionValueList? {
            // Uses the same lookup as resolveField, with the key fixed to "colors" and the result
            // cast to ExpressionValueList.
            if (field.overridable && data.has("colors")) {
                return reader.invoke("colors", data, env) as ExpressionValueList?
            }
            if (field is ValueField) {
                return field.value as ExpressionValueList?
            }
            if (field !is ReferenceField) {
                throw ParseErrors.missingValue("colors", data)
            }
            return reader.invoke(field.reference, data, env) as ExpressionValueList?
        }

        @JvmStatic
        fun resolveOptionalField(
            field: TemplateField,
            env: ParseEnvironment,
            key: String,
            data: JSONObject,
            reader: TemplateReader,
        ): Any? {
            if (field.overridable && data.has(key)) {
                return reader.invoke(key, data, env)
            }
            if (field is ValueField) {
                return field.value
            }
            if (field is ReferenceField) {
                return reader.invoke(field.reference, data, env)
            }
            // Where resolveField throws, this variant returns null for a field that is neither a
            // value nor a reference.
            return null
        }

        /** Resolves the template, logging parse errors instead of throwing them. */
        @JvmStatic
        fun resolveTemplateOrNull(template: Template, env: ParseEnvironment, data: JSONObject): JsonEntity? {
            // Only ParseError is logged and turned into null; any other exception propagates to
            // the caller.
            return try {
                template.resolve(env, data)
            } catch (e: ParseError) {
                env.logger.logError(e)
                null
            }
        }

        @JvmStatic
        fun resolveTransitionTriggers(
            field: TemplateField,
            env: ParseEnvironment,
            data: JSONObject,
            validator: ListValidator,
            reader: TemplateReader,
        ): List<*>? {
            val list: List<*>? = if (field.overridable && data.has("transition_triggers")) {
                reader.invoke("transition_triggers", data, env) as List<*>?
            } else if (field is ValueField) {
                field.value as List<*>?
            } else if (field is ReferenceField) {
                reader.invoke(field.reference, data, env) as List<*>?
            } else {
                null
            }
            if (list == null) {
                return null
            }
            // A null list skips validation. A list the validator rejects is logged as an invalid
            // value and replaced by null instead of being thrown.
            if (validator.isValid(list)) {
                return list
            }
            env.logger.logError(ParseErrors.invalidValue(data, "transition_triggers", list))
            return null
        }

        @JvmStatic
        fun resolveOptionalTemplate(
            field: TemplateField,
            env: ParseEnvironment,
            key: String,
            data: JSONObject,
            reader: TemplateReader,
        ): JsonEntity? {
            if (field.overridable && data.has(key)) {
                return reader.invoke(key, data, env) as JsonEntity?
            }
            if (field is ValueField) {
                // A ValueField here holds a Template, which is resolved against data. A parse
                // failure is logged and gives null.
                return resolveTemplateOrNull(field.value as Template, env, data)
            }
            if (field is ReferenceField) {
                return reader.invoke(field.reference, data, env) as JsonEntity?
            }
            return null
        }

        @JvmStatic
        fun resolveOptionalTemplateList(
            field: TemplateField,
            env: ParseEnvironment,
            key: String,
            data: JSONObject,
            reader: TemplateReader,
        ): List<*>? {
            val list: List<*>? = if (field.overridable && data.has(key)) {
                reader.invoke(key, data, env) as List<*>?
            } else if (field is ValueField) {
                // Each stored template is resolved on its own, and failures are logged and
                // dropped, so the list can be shorter than the templates: three templates with one
                // failing give two entities. No validator is applied in this variant.
                val templates = field.value as Iterable<*>
                val resolved = ArrayList<Any?>()
                for (template in templates) {
                    val entity = resolveTemplateOrNull(template as Template, env, data)
                    if (entity != null) {
                        resolved.add(entity)
                    }
                }
                resolved
            } else if (field is ReferenceField) {
                reader.invoke(field.reference, data, env) as List<*>?
            } else {
                null
            }
            return list
        }

        /** Copies the field with a new overridable flag; empty fields map to the matching shared instance. */
        @JvmStatic
        fun copyField(field: TemplateField?, overridable: Boolean): TemplateField {
            val placeholder = EmptyField.placeholder
            val absent = EmptyField.absent
            // Null, absent and placeholder are all treated as empty. Value and reference fields
            // are rebuilt with the new flag and keep their value or reference; any other
            // TemplateField type throws IllegalStateException. Example: copyField(absent, true)
            // returns placeholder, and copyField(placeholder, false) returns absent.
            if (field != null && field != absent && field != placeholder) {
                if (field is ValueField) {
                    return ValueField(field.value, overridable)
                }
                if (field !is ReferenceField) {
                    throw IllegalStateException("Unknown field type")
                }
                return ReferenceField(overridable, field.reference)
            }
            if (overridable) {
                return placeholder
            }
            return absent
        }

        @JvmStatic
        fun resolveTemplate(
            field: TemplateField,
            env: ParseEnvironment,
            key: String,
            data: JSONObject,
            reader: TemplateReader,
        ): JsonEntity? {
            if (field.overridable && data.has(key)) {
                return reader.invoke(key, data, env) as JsonEntity?
            }
            if (field is ValueField) {
                val template = field.value as Template
                // Unlike resolveOptionalTemplate, a failing stored template is not swallowed: the
                // ParseError is rethrown, wrapped with the key and the data.
                try {
                    return template.resolve(env, data)
                } catch (e: ParseError) {
                    throw ParseErrors.resolveFailed(data, key, e)
                }
            }
            if (field !is ReferenceField) {
                throw ParseErrors.missingValue(key, data)
            }
            return reader.invoke(field.reference, data, env) as JsonEntity?
        }

        @JvmStatic
        fun resolveTemplateList(
            field: TemplateField,
            env: ParseEnvironment,
            key: String,
            data: JSONObject,
            validator: ListValidator,
            reader: TemplateReader,
        ): List<*>? {
            val list: List<*>? = if (field.overridable && data.has(key)) {
                reader.invoke(key, data, env) as List<*>?
            } else if (field is ValueField) {
                val templates = field.value as Iterable<*>
                val resolved = ArrayList<Any?>()
                for (template in templates) {
                    // Failing templates are logged and skipped as in resolveOptionalTemplateList.
                    // The finished list, which may be null when it comes from the reader, must
                    // then pass the validator, or invalidValue is thrown.
                    val entity = resolveTemplateOrNull(template as Template, env, data)
                    if (entity != null) {
                        resolved.add(entity)
                    }
                }
                resolved
            } else {
                if (field !is ReferenceField) {
                    throw ParseErrors.missingValue(key, data)
                }
                reader.invoke(field.reference, data, env) as List<*>?
            }
            if (!validator.isValid(list)) {
                throw ParseErrors.invalidValue(data, key, list)
            }
            return list
        }

        @JvmStatic
        fun createCornerTreatment(cornerFamily: Int): CornerBase {
            // Only family 1 gives a CutCorner; 0 and every other value give a RoundedCorner, all
            // built with 9.
            if (cornerFamily != 0) {
                if (cornerFamily != 1) {
                    return RoundedCorner(9)
                }
                return CutCorner(9)
            }
            return RoundedCorner(9)
        }

        /** Parses a cookie date such as an "expires" attribute into epoch milliseconds (UTC). */
        @JvmStatic
        fun parseCookieDate(limit: Int, input: String): Long {
            // Tokens are runs of date characters between delimiters. Each token is tried against
            // the time, day-of-month, month and year patterns in that order. It fills the first
            // still-unset field whose pattern it matches in full, and a later token of a kind
            // already filled is ignored.
            var pos = findDateCharacter(input, 0, limit, false)
            val matcher = CookieDatePatterns.timePattern.matcher(input)
            var year = -1
            var hour = -1
            var dayOfMonth = -1
            var month = -1
            var minute = -1
            var second = -1
            while (pos < limit) {
                val end = findDateCharacter(input, pos + 1, limit, true)
                matcher.region(pos, end)
                if (hour == -1 && matcher.usePattern(CookieDatePatterns.timePattern).matches()) {
                    hour = matcher.group(1).toInt()
                    minute = matcher.group(2).toInt()
                    second = matcher.group(3).toInt()
                } else if (dayOfMonth == -1 && matcher.usePattern(CookieDatePatterns.dayOfMonthPattern).matches()) {
                    dayOfMonth = matcher.group(1).toInt()
                } else if (month == -1 && matcher.usePattern(CookieDatePatterns.monthPattern).matches()) {
                    val monthString = matcher.group(1).lowercase(Locale.US)
                    // The month number comes from the offset of the matched lowercase name inside
                    // the month pattern's own source text, divided by 4, so it depends on how that
                    // pattern text is laid out.
                    month = CookieDatePatterns.monthPattern.pattern().indexOf(monthString) / 4
                } else if (year == -1 && matcher.usePattern(CookieDatePatterns.yearPattern).matches()) {
                    year = matcher.group(1).toInt()
                }
                pos = findDateCharacter(input, end + 1, limit, false)
            }
            // Two-digit years are widened: 95 becomes 1995 and 5 becomes 2005. The first step
            // lifts the year to at least 1970, so the second step never applies to it.
            if (year in 70..99) {
                year += 1900
            }
            if (year in 0..69) {
                year += 2000
            }
            // Every field must have been found and lie in range, or require throws
            // IllegalArgumentException. Years before 1601 are rejected.
            require(year >= 1601)
            require(month != -1)
            require(dayOfMonth in 1..31)
            require(hour in 0..23)
            require(minute in 0..59)
            require(second in 0..59)
            val calendar = GregorianCalendar(NetUtil.utc)
            // Non-lenient mode makes an impossible date, such as day 31 in a 30-day month, throw
            // when timeInMillis is read, instead of rolling into the next month.
            calendar.isLenient = false
            calendar.set(Calendar.YEAR, year)
            // Calendar months start at 0, so the parsed month is stored less one.
            calendar.set(Calendar.MONTH, month - 1)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, second)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        /** Returns the first index from start whose date-character state equals !invert, or limit. */
        @JvmStatic
        fun findDateCharacter(input: String, start: Int, limit: Int, invert: Boolean): Int {
            var pos = start
            while (pos < limit) {
                val next = pos + 1
                val c = input[pos]
                // Date characters are ASCII digits and letters, ':', control characters other than
                // tab, and DEL and everything above it. Spaces, tabs, commas, hyphens and other
                // punctuation are delimiters. With invert false the scan stops at the next date
                // character, and with invert true at the next delimiter.
                val dateCharacter = c < ' ' && c != '\t' || c >= '\u007f' || c in '0'..'9' ||
                    c in 'a'..'z' || c in 'A'..'Z' || c == ':'
                if (dateCharacter == !invert) {
                    return pos
                }
                pos = next
            }
            return limit
        }

        /** Reads the PCR from a transport stream packet with the given PID. */
        @JvmStatic
        fun readPcr(packet: ByteReader, startOfPacket: Int, pcrPid: Int): Long {
            packet.setPosition(startOfPacket)
            // Fewer than 5 bytes from the packet start cannot hold the 4-byte header plus the next
            // byte, so no PCR is returned.
            if (packet.bytesLeft() < 5) {
                return TIME_UNSET
            }
            val header = packet.readInt()
            // A set 0x800000 bit rejects the packet. The bits taken by the 0x1fff00 mask, shifted
            // down by 8, must equal pcrPid.
            if ((0x800000 and header) != 0) {
                return TIME_UNSET
            }
            if (((0x1fff00 and header) shr 8) != pcrPid) {
                return TIME_UNSET
            }
            // Each read happens only if the earlier conditions held. Header bit 0x20 must be set,
            // the next byte must be at least 7, 7 bytes must remain, and the byte after that must
            // have bit 0x10 set before the 6 PCR bytes are read.
            if ((header and 0x20) != 0 && packet.readUnsignedByte() >= 7 && packet.bytesLeft() >= 7 &&
                (packet.readUnsignedByte() and 0x10) == 16
            ) {
                val pcrBytes = ByteArray(6)
                packet.readBytes(pcrBytes, 0, 6)
                // Bytes 0 to 3 fill bits 32 down to 1, and the top bit of byte 4 becomes bit 0;
                // the rest of byte 4 and all of byte 5 are unused. Masking with 0xff keeps
                // negative bytes from sign-extending. Example: bytes 00 00 00 01 80 give (1 shl 1)
                // or 1 = 3.
                return ((pcrBytes[0].toLong() and 0xffL) shl 25) or
                    ((pcrBytes[1].toLong() and 0xffL) shl 17) or
                    ((pcrBytes[2].toLong() and 0xffL) shl 9) or
                    ((pcrBytes[3].toLong() and 0xffL) shl 1) or
                    ((pcrBytes[4].toLong() and 0xffL) shr 7)
            }
            return TIME_UNSET
        }

        /** Decodes an IPv6 address (optionally with an embedded IPv4 suffix) from input[pos, limit). */
        @JvmStatic
        fun decodeIpv6(input: String, pos: Int, limit: Int): InetAddress? {
            // b is the next byte to write, and compress is the byte index just after "::". Groups
            // after "::" are written at b and shifted to the end once the loop finishes.
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1
            var i = pos
            while (i < limit) {
                // A ninth group would need more than 16 bytes, so the input is rejected.
                if (b == 16) return null
                val afterColons = i + 2
                if (afterColons <= limit && input.startsWith("::", i)) {
                    // A second "::" is rejected, and a trailing "::" ends the loop at once.
                    if (compress != -1) return null
                    b += 2
                    compress = b
                    if (afterColons == limit) break
                    groupOffset = afterColons
                } else {
                    // After the first group, each group must follow a ':'. A '.' there instead
                    // switches to dotted IPv4, re-reading from the start of the last group so that
                    // its two bytes are overwritten by four octets.
                    if (b != 0) {
                        if (!input.startsWith(":", i)) {
                            if (input.startsWith(".", i)) {
                                // Replace the last group with the decoded IPv4 address
                                val addressOffset = b - 2
                                var offset = addressOffset
                                var p = groupOffset
                                while (p < limit) {
                                    if (offset == 16) return null
                                    if (offset != addressOffset) {
                                        if (input[p] != '.') return null
                                        p++
                                    }
                                    var value = 0
                                    var q = p
                                    while (q < limit) {
                                        val c = input[q]
                                        if (c < '0' || c > '9') break
                                        // Leading zeros are not allowed
                                        if (value == 0 && p != q) return null
                                        value = value * 10 + c.code - '0'.code
                                        if (value > 255) return null
                                        q++
                                    }
                                    if (q - p == 0) return null
                                    address[offset] = value.toByte()
                                    offset++
                                    p = q
                                }
                                // Exactly four octets must be read, which leaves offset two bytes
                                // past b; fewer or more returns null.
                                if (offset == b + 2) {
                                    b += 2
                                    break
                                }
                            }
                            return null
                        }
                        i++
                    }
                    groupOffset = i
                }
                var value = 0
                i = groupOffset
                while (i < limit) {
                    val hex = NetUtil.parseHexDigit(input[i])
                    if (hex == -1) break
                    value = (value shl 4) + hex
                    i++
                }
                val groupLength = i - groupOffset
                // Each group needs one to four hex digits; an empty group or a fifth digit returns
                // null.
                if (groupLength == 0 || groupLength > 4) return null
                address[b++] = ((value ushr 8) and 0xff).toByte()
                address[b++] = (value and 0xff).toByte()
            }
            // Fewer than 16 bytes are allowed only after "::". Example "::1": "::" sets b and
            // compress to 2, and the group writes bytes 2 and 3. Those two bytes then move to 14
            // and 15, and bytes 2 to 13 are zeroed, giving ::1.
            if (b != 16) {
                if (compress == -1) return null
                val count = b - compress
                System.arraycopy(address, compress, address, 16 - count, count)
                Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
            }
            // With a 16-byte array, getByAddress builds the address straight from the bytes, with
            // no name lookup.
            return InetAddress.getByAddress(address)
        }

        /** Returns the canonical form of a host name or IP literal, or null if it is invalid. */
        @JvmStatic
        fun canonicalizeHost(host: String): String? {
            var longestRunOffset = -1
            // A colon marks an IP literal, with or without surrounding brackets. A literal that
            // fails to decode falls through to the final null.
            if (host.contains(":")) {
                val address = if (host.startsWith("[") && host.endsWith("]")) {
                    decodeIpv6(host, 1, host.length - 1)
                } else {
                    decodeIpv6(host, 0, host.length)
                }
                if (address != null) {
                    val bytes = address.address
                    if (bytes.size == 16) {
                        // Find the longest run of zero groups to compress as "::"
                        var longestRunLength = 0
                        var i = 0
                        while (i < bytes.size) {
                            var j = i
                            // Zero runs are counted in whole 2-byte groups. A run is chosen only
                            // if it covers at least two groups and is strictly longer than the
                            // best so far, so the earliest of equal runs wins and a single zero
                            // group is written out.
                            while (j < 16 && bytes[j].toInt() == 0 && bytes[j + 1].toInt() == 0) {
                                j += 2
                            }
                            val runLength = j - i
                            if (runLength > longestRunLength && runLength >= 4) {
                                longestRunOffset = i
                                longestRunLength = runLength
                            }
                            i = j + 2
                        }
                        val result = DataBuffer()
                        var k = 0
                        while (k < bytes.size) {
                            // At the run's start, byte 58 (':') is written once and the run is
                            // skipped; a run reaching the end gets a second ':'. Every group
                            // except the first gets a ':' before it. Example: 2001, db8, six zero
                            // groups and 1 are written as the first two groups, then "::", then
                            // the last group.
                            if (k == longestRunOffset) {
                                result.writeByte(58)
                                k += longestRunLength
                                if (k == 16) {
                                    result.writeByte(58)
                                }
                                continue
                            }
                            if (k > 0) {
                                result.writeByte(58)
                            }
                            val group = ((bytes[k].toInt() and 0xff) shl 8) or (bytes[k + 1].toInt() and 0xff)
                            result.writeHex(group.toLong())
                            k += 2
                        }
                        return result.readUtf8()
                    }
                    // getByAddress returns a 4-byte address for IPv4-mapped input, which is then
                    // printed in dotted form.
                    if (bytes.size != 4) {
                        throw AssertionError("Invalid IPv6 address: '$host'")
                    }
                    return address.hostAddress
                }
            } else {
                try {
                    // Other hosts go through IDN.toASCII and US-locale lowercasing. The result is
                    // null for an empty result, a control or non-ASCII character, any of the
                    // listed delimiter characters, or an IllegalArgumentException from IDN.
                    val ascii = IDN.toASCII(host)
                    val result = ascii.lowercase(Locale.US)
                    if (result.isNotEmpty()) {
                        for (c in result) {
                            if (c <= '\u001f' || c >= '\u007f' || " #%/:?@[\\]".indexOf(c) != -1) {
                                return null
                            }
                        }
                        return result
                    }
                } catch (e: IllegalArgumentException) {
                }
            }
            return null
        }

        @JvmStatic
        fun setBackgroundElevation(group: ViewGroup, elevation: Float) {
            val background = group.background
            // Only an ElevatedShapeDrawable background receives the elevation; other backgrounds
            // are left alone.
            if (background is ElevatedShapeDrawable) {
                background.setElevation(elevation)
            }
        }

        @JvmStatic
        fun updateElevation(view: View, drawable: ElevatedShapeDrawable) {
            val elevationShadow = drawable.state.overlayProvider
            // Nothing happens unless the overlay provider exists and is enabled. The sum covers
            // each ancestor that is a View and stops at the first parent that is not, so ancestors
            // at 2 and 4 give 6. updateZ runs only when the sum differs from the stored parent
            // elevation.
            if (elevationShadow != null && elevationShadow.enabled) {
                var result = 0.0f
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    result += ViewCompat.getElevation(parent)
                    parent = parent.parent
                }
                val shadowState = drawable.state
                if (shadowState.parentElevation != result) {
                    shadowState.parentElevation = result
                    drawable.updateZ()
                }
            }
        }

        @JvmStatic
        fun layoutNativeAdView(
            adView: com.velvovik.sdk.nativead.a_2,
            response: j_2,
            size: BannerSize,
        ) {
            val adHeight = size.height
            // Height buckets: below 50 gives layout 3, 50 to 89 gives 0, 90 to 199 gives 1, and
            // 200 or more gives 2.
            val layoutType = when {
                adHeight < 50 -> 3
                adHeight < 90 -> 0
                adHeight < 200 -> 1
                else -> 2
            }

            val metrics = adView.context.resources.displayMetrics
            val adWidth = size.width

            // Sizes are converted to pixels with the display density and rounded by adding 0.5, so
            // 320 by 50 at density 2 becomes 640 by 100.
            val params = ViewGroup.LayoutParams(
                (adWidth * metrics.density + 0.5f).toInt(),
                (adHeight * metrics.density + 0.5f).toInt(),
            )
            adView.layoutParams = params

            // Layouts 2 and 3 each have their own resource, while 0 and 1 share one.
            val layoutRes = when (layoutType) {
                2 -> 2131558597
                3 -> 2131558598
                else -> 2131558595
            }

            LayoutInflater.from(
                adView.context
            ).inflate(layoutRes, adView, true)
            adView.adChoicesView = adView.findViewById(2131362081)
            adView.headlineView = adView.findViewById(2131362087)
            adView.bodyView = adView.findViewById(2131362083)
            adView.callToActionView = adView.findViewById(2131362086)
            adView.callToActionView?.backgroundTintList = null
            adView.priceView = adView.findViewById(2131362091)
            adView.adLabelView = adView.findViewById(2131362080)
            adView.advertiserView = adView.findViewById(2131362082)
            adView.storeView = adView.findViewById(2131362094)
            adView.iconView = adView.findViewById(2131362088)
            // A media view is kept always for layout 2, for layouts 0 and 1 only when the ad
            // height exceeds response.p, and never for layout 3.
            adView.mediaView = if (
                layoutType == 2
                || (layoutType != 3 && adHeight > response.p)
            ) {
                adView.findViewById(2131362090)
            } else null

            // The star view stays only when h is set, the layout is not 2, a media view exists, i
            // or j is set, and the width is at most 450; otherwise it is detached. Whenever no
            // star view remains, the review count view is detached too.
            adView.starRatingView = adView.findViewById<CASStarRatingView?>(2131362092)?.let { starView ->
                val isShowStars = response.h != null
                    && layoutType != 2
                    && adView.mediaView != null
                    && (response.i != null || response.j != null) && adWidth <= 450
                if (isShowStars) starView else {
                    ViewExtensions.removeFromParent(starView)
                    null
                }
            }
            if (adView.starRatingView != null) {
                adView.reviewCountView = adView.findViewById(2131362093)
            } else {
                adView.findViewById<View?>(2131362093)?.let { ViewExtensions.removeFromParent(it) }
            }

            // Outside layout 2, the icon becomes a square whose side is the ad's pixel height. The
            // media view keeps that height with a width of response.m times it, so a height of 100
            // px and m of 1.5 give 150 px. A view with null layout params is left unchanged.
            if (layoutType != 2) {
                adView.iconView?.let { image ->
                    image.layoutParams = image.layoutParams?.apply {
                        height = params.height
                        width = params.height
                    }
                }
                adView.mediaView?.let { media ->
                    media.layoutParams = media.layoutParams?.apply {
                        val h = params.height
                        width = (response.m * h).toInt()
                        height = h
                    }
                }
            }

            // Layout 1 enlarges the headline, price, body and call-to-action, and gives 17 to the
            // smaller labels; every other layout gives them 10. Layout 3 also detaches one view
            // unless response.b is non-null and non-empty. When both i and j are set, 2 is
            // subtracted, so 17 becomes 15.
            val otherElementTextSize = when (layoutType) {
                1 -> {
                    adView.headlineView?.textSize = 20f
                    adView.priceView?.textSize = 17f
                    adView.bodyView?.textSize = 17f
                    adView.callToActionView?.apply {
                        textSize = 17f
                        maxWidth = (metrics.density * 160.0f + 0.5f).toInt()
                    }
                    17f
                }

                3 -> {
                    if (response.b?.isEmpty() == false) {
                        10f
                    } else {
                        adView.findViewById<View?>(2131362084)?.let { ViewExtensions.removeFromParent(it) }
                        10f
                    }
                }

                else -> 10f
            }.let {
                if (response.i != null && response.j != null) {
                    it - 2f
                } else it
            }

            adView.adLabelView?.textSize = otherElementTextSize
            adView.advertiserView?.textSize = otherElementTextSize
            adView.storeView?.textSize = otherElementTextSize
            adView.reviewCountView?.textSize = otherElementTextSize
        }

        @JvmStatic
        fun updateGroupElevation(view: ViewGroup) {
            // Only an ElevatedShapeDrawable background is updated; any other background is
            // ignored.
            val drawable = view.background as? ElevatedShapeDrawable
            drawable?.let {
                updateElevation(view, it)
            }
        }

        @JvmStatic
        fun verifyPurchasesBundle(bundle: Bundle?, methodName: String): ResultHolder {
            // Each outcome is a ResultHolder of a billing result and two numbers. A null bundle
            // and missing or null lists use A_2.j. A non-zero response code returns the result
            // built from the bundle's own code and message, and only a complete bundle returns
            // A_2.k.
            val errorResult = A_2.j
            if (bundle == null) {
                zzb.zzk("BillingClient", "$methodName got null owned items list")
                return ResultHolder(errorResult, 54, 5)
            }
            val responseCode = zzb.zzb(bundle, "BillingClient")
            val debugMessage = zzb.zzg(bundle, "BillingClient")
            val builder = com.android.billingclient.api.e.a()
            builder.responseCode = responseCode
            builder.debugMessage = debugMessage
            val billingResult = builder.build()
            if (responseCode != 0) {
                zzb.zzk("BillingClient", "$methodName failed. Response code: $responseCode")
                return ResultHolder(billingResult, 23, 5)
            }
            // All three keys must be present before any list is read. A key that is present but
            // maps to null yields a null list and its own failure result.
            if (bundle.containsKey("INAPP_PURCHASE_ITEM_LIST") && bundle.containsKey("INAPP_PURCHASE_DATA_LIST")
                && bundle.containsKey("INAPP_DATA_SIGNATURE_LIST")
            ) {
                val skus = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST")
                val purchases = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST")
                val signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST")
                if (skus == null) {
                    zzb.zzk("BillingClient", "Bundle returned from $methodName contains null SKUs list.")
                    return ResultHolder(errorResult, 56, 5)
                }
                if (purchases == null) {
                    zzb.zzk("BillingClient", "Bundle returned from $methodName contains null purchases list.")
                    return ResultHolder(errorResult, 57, 5)
                }
                if (signatures == null) {
                    zzb.zzk("BillingClient", "Bundle returned from $methodName contains null signatures list.")
                    return ResultHolder(errorResult, 58, 5)
                }
                return ResultHolder(A_2.k, 1, 5)
            }
            zzb.zzk("BillingClient", "Bundle returned from $methodName doesn't contain required fields.")
            return ResultHolder(errorResult, 55, 5)
        }

        @JvmStatic
        fun getDataStore(context: Context, id: String): DataStore<*> {
            val stores = DataStores.stores
            // One DataStore is created per id and kept in DataStores.stores. Later calls with the
            // same id return the cached store, which was built with the context of the first call.
            val store = stores.getOrPut(id) {
                DataStoreFactory.create(
                    serializer = StoreSerializer.instance,
                    produceFile = FileProducer(1, context, id),
                )
            }
            return store as DataStore<*>
        }
    }
}
