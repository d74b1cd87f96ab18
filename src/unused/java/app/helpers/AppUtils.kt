/*
 * Gathers unrelated static helpers in a companion object: protocol-string and Vary-header parsing
 * for HTTP, WAV chunk scanning over a media input, JSON-to-layout-model parsing, ad error and
 * timeout mapping, serial-descriptor builders, and small view, number and text utilities. The
 * helpers do not call one another. Each takes its inputs as parameters or receivers and returns or
 * throws on its own, so they can be called in any order. The only mutable state held here is the
 * pair of nullable integration fields, and wrapConstant shares the cache kept on ExpressionValue.
 * The abstract class implements SlideCalculator, answers horizontal translation from the view's
 * current translationX, and leaves its abstract members to subclasses.
 */
package app.helpers

import adsize.AdSize
import adsize.TextValue
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.AsyncTask
import android.text.InputType
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.http.Headers
import app.http.HttpUrl
import app.http.Protocol
import app.layout.Accessibility
import app.layout.Action
import app.layout.AlignmentConverter
import app.layout.Animation
import app.layout.Aspect
import app.layout.Border
import app.layout.ComponentCreator
import app.layout.DimensionCreator
import app.layout.DisappearAction
import app.layout.DivComponent
import app.layout.DivState
import app.layout.EdgeInsets
import app.layout.ElementCreator
import app.layout.ElevationNode
import app.layout.EnumConverters
import app.layout.LayoutValue
import app.layout.ListItemCreator
import app.layout.OffsetNode
import app.layout.OpacityNode
import app.layout.PivotNode
import app.layout.RotationNode
import app.layout.ScaleConverter
import app.layout.ShadowNode
import app.layout.SpacingNode
import app.layout.TiltNode
import app.layout.TimerItem
import app.layout.Tooltip
import app.layout.Transform
import app.layout.VariableTrigger
import app.layout.VisibilityAction
import apps.AppInfo
import com.velvovik.internal.integration.h_2
import com.velvovik.mediation.f_2
import com.velvovik.mediation.m_2
import com.vungle.ads.m0_2
import common.CommonUtils
import config.ConfigData
import descriptors.ClassSerialDescriptorBuilder
import descriptors.SerialDescriptor
import descriptors.SerialDescriptorImpl
import descriptors.StructureKind
import diff.TextDiff
import div.ActionLogRecord
import div.DivHostView
import events.EventQueue
import expressions.ConstantValue
import expressions.ExpressionValue
import expressions.StringConstant
import expressions.ValueResolver
import extractor.ChunkHeader
import extractor.TrackEntry
import futures.FutureNode
import futures.ListenerEntry
import futures.WaiterEntry
import images.CachedImage
import input.MediaInput
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.TreeSet
import jsonenv.ParsingEnv
import jsonenv.ParsingError
import jsonparse.Converters
import jsonparse.JsonParser
import jsonparse.TypeHelpers
import kinds.PermissionUtils
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.LogHelper
import mediautil.MediaLog
import mediautil.ScratchBuffer
import okio.BufferedSource
import okio.ByteString.Companion.encodeUtf8
import org.json.JSONObject
import parser.MediaParseException
import primitives.IntArrayView
import templates.TemplateTrackingEnv
import text.FailureLog
import transition.SlideCalculator
import widget.ContainerView

// Moved from src/main/java/app/helpers/AppUtils.kt: members no app code reaches, which do not compile here.
abstract class AppUtils: SlideCalculator {
	companion object {

		/**
		 * Maps an exact, case-sensitive protocol identifier to its Protocol constant. Any other
		 * string, such as an uppercase "HTTP/1.1", falls through every branch and raises
		 * IOException, so callers reading protocol names from the wire must handle that checked
		 * failure.
		 */
		@JvmStatic
		@Throws(IOException::class)
		fun parseProtocol(protocol: String): Protocol {
			if (protocol == "http/1.0") {
				return Protocol.HTTP_1_0
			} else if (protocol == "http/1.1") {
				return Protocol.HTTP_1_1
			} else if (protocol == "h2_prior_knowledge") {
				return Protocol.H2_PRIOR_KNOWLEDGE
			} else if (protocol == "h2") {
				return Protocol.HTTP_2
			} else if (protocol == "spdy/3.1") {
				return Protocol.SPDY_3
			} else if (protocol == "quic") {
				return Protocol.QUIC
			}
			throw IOException("Unexpected protocol: $protocol")
		}

		/**
		 * Uses the application context when one exists and falls back to the given context when
		 * applicationContext is null. The file name is fixed and the mode is private, so every
		 * caller gets the same store whichever component passed the context.
		 */
		@JvmStatic
		fun getFirebaseMessagingPrefs(context: Context): SharedPreferences {
			return (context.applicationContext ?: context).getSharedPreferences(
				"com.google.firebase.messaging",
				Context.MODE_PRIVATE
			)
		}

		/**
		 * Hashes the UTF-8 bytes of the url string with MD5 through okio and returns lowercase
		 * hex, giving a fixed 32-character key for the same URL text. Two URLs that differ only in
		 * their textual form produce different keys.
		 */
		@JvmStatic
		fun HttpUrl.md5Hash(): String {
			return url.encodeUtf8().md5().hex()
		}

		/**
		 * Nullable slots with no initializer. Anything reading them must handle null until some
		 * caller assigns an instance.
		 */
		@JvmField
		var integrationPrimary: h_2? = null
		@JvmField
		var integrationSecondary: h_2? = null

		/**
		 * Routes the exception to the error collector keyed by the view's data tag and current
		 * data, creating that collector on first use. Errors for the same tag and data therefore
		 * accumulate together instead of being thrown.
		 */
		@JvmStatic
		fun reportRenderException(divView: DivHostView, e: RuntimeException) {
			divView.viewComponent.errorCollectors().getOrCreate(divView.dataTag, divView.divData).logError(e)
		}

		/**
		 * Reads a decimal number and then the rest of its line. The value is accepted only if it
		 * lies in 0..Int.MAX_VALUE and nothing but the line terminator follows it. For input
		 * "42\n" it returns 42. "42 x\n" fails because the remainder " x" is not empty, and "-1\n"
		 * fails the range check. A missing newline makes readUtf8LineStrict throw EOFException.
		 */
		@JvmStatic
		fun BufferedSource.readStrictInt(): Int {
			try {
				val i = readDecimalLong()
				val l = readUtf8LineStrict(Long.MAX_VALUE)
				if (i < 0L || i > Integer.MAX_VALUE || l.isNotEmpty()) {
					throw IOException("expected an int but was \"$i$l\"")
				}
				return i.toInt()
			} catch (e: NumberFormatException) {
				throw IOException(e.message)
			}
		}

		/**
		 * Walks the chunk list from the reader's current position, skipping each non-matching
		 * chunk whole, until it peeks a header with the wanted id. Every header is only peeked,
		 * which is why the skip below covers the header bytes as well as the body.
		 */
		@JvmStatic
		@Throws(MediaParseException::class)
		fun findWavChunk(
			chunkId: Int, reader: MediaInput, buffer: ScratchBuffer
		): ChunkHeader {
			var chunkHeader = ChunkHeader.peek(reader, buffer)
			while (chunkHeader.id != chunkId) {
				val id = chunkHeader.id
				LogHelper.logValue(
					id,
					"Ignoring unknown WAV chunk: ",
					"WavHeaderReader"
				)
				// Adds the 8 header bytes because the header was only peeked. The sum is compared
				// before narrowing, so any size of Int.MAX_VALUE - 7 or more is rejected instead
				// of being truncated by toInt.
				val bytesToSkip = chunkHeader.size + 8
				if (bytesToSkip > Int.MAX_VALUE) {
					throw MediaParseException.unsupportedFeature("Chunk is too large (~2GB+) to skip; id: $id")
				}
				reader.skipFully(bytesToSkip.toInt())
				chunkHeader = ChunkHeader.peek(reader, buffer)
			}
			return chunkHeader
		}

		/**
		 * An IntArrayView takes a fast path that copies only its start-until-end window of the
		 * backing array, so the result does not change with later writes to that array. Other
		 * collections are snapshotted and each Number is narrowed with toInt, so a Double 3.9
		 * becomes 3 and a Long outside Int range wraps.
		 */
		@JvmStatic
		fun Collection<out Number>.toIntArray(): IntArray {

			if(this is IntArrayView) {
				return Arrays.copyOfRange(array, start, end)
			}

			// The snapshot fixes the size used for both the result array and the loop bound.
			val result = toTypedArray()

			val resultInt = IntArray(result.size)

			var i = 0

			while(i < result.size) {
				val element = result[i]

				resultInt[i] = element.toInt()

				++i
			}

			return resultInt
		}

		/**
		 * Renders the picture into a bitmap at the drawable's intrinsic size through androidx
		 * toBitmap and wraps it with the source Uri. The conversion runs on the calling thread on
		 * every call.
		 */
		@JvmStatic
		fun PictureDrawable.toImageModel(imageUrl: Uri): CachedImage {
			val bitmap = toBitmap()
			return CachedImage(bitmap, imageUrl, 3)
		}

		/**
		 * Collects field names from every header named Vary, matching the name case-insensitively,
		 * splitting each value on commas and trimming each part. The set compares
		 * case-insensitively, so headers "Vary: Accept-Encoding" and "vary: User-Agent,
		 * accept-encoding" yield just Accept-Encoding and User-Agent. With no Vary header, the
		 * empty set is returned.
		 */
		@JvmStatic
		fun Headers.parseVaryHeaders(): Set<String> {
			var result: MutableSet<String>? = null
			for (i in 0 until size) {
				if ("Vary".equals(name(i), ignoreCase = true)) {
					val varyValue = value(i)
					if (result == null) {
						// Created lazily, so the common case with no Vary header allocates no set.
						result = TreeSet(String.CASE_INSENSITIVE_ORDER)
					}
					for (varyField in varyValue.split(',')) {
						result.add(varyField.trim())
					}
				}
			}
			return result ?: emptySet()
		}

		/**
		 * Starts from a base chosen by the size kind: 8 for adaptive sizes; for type 3, 32 when a
		 * fitting standard size exists and 48 when none does; otherwise 0. It then ORs in a bit
		 * for a banner, leaderboard or medium-rectangle fit. A non-adaptive type-3 size that fits
		 * the leaderboard yields 32 or 2 = 34, and an adaptive size fitting the banner yields 9.
		 * findFit is evaluated once and reused for both decisions.
		 */
		@JvmStatic
		fun AdSize.getGravityMask(): Int {
			val fitSized = findFit()
			var mask = if (isAdaptive) {
				8
			} else if (type == 3) {
				if (fitSized != null) 32 else 48
			} else 0

			// Extra bit for the standard size the ad fits into
			if (fitSized == AdSize.banner) {
				mask = mask or 1
			} else if (fitSized == AdSize.leaderboard) {
				mask = mask or 2
			} else if (fitSized == AdSize.mediumRectangle) {
				mask = mask or 4
			}
			return mask
		}

		/**
		 * Returns a fixed timeout for each listed value of c(). Any unlisted value, including 2 or
		 * a negative number, silently takes the 50000 default.
		 */
		@JvmStatic
		fun com.velvovik.internal.impl.a_2.getRequestTimeout(): Int {
			return when (c()) {
				0 -> 20000
				3 -> 70000
				4 -> 120000
				1 -> 350000
				else -> 50000
			}
		}

		/**
		 * Translates the error code into one of the listener's failure callbacks. One group of
		 * codes reports the message with 6 and another with 2. Code 304 reports an expiry with its
		 * own text, 10001 uses the single-argument overload, and every other code reports the
		 * message with 0. A new code needs a place in the right branch, because unknown codes are
		 * never rethrown.
		 */
		@JvmStatic
		fun reportAdLoadError(f: f_2, m: m0_2) {
			when (m.code) {
				2, 201, 207, 222, 500, 10003, 10013, 10019, 10028, 10034, 10035 -> {
					f.onAdFailedToLoad(m.errorMessage, 6)
				}

				// This branch ignores the supplied error message and passes fixed text and numbers
				// instead.
				304 -> {
					f.onAdFailedToLoad("Ad Expired", 1001, 0)
				}

				10001 -> {
					f.onAdFailedToLoad(3)
				}

				10011, 10020, 10024, 10033, 10038 -> {
					f.onAdFailedToLoad(m.errorMessage, 2)
				}

				else -> {
					f.onAdFailedToLoad(m.errorMessage, 0)
				}
			}
		}

		/**
		 * Each listed node kind evaluates its wrapped expression against the resolver and returns
		 * the result untyped. RotationNode instead returns its wrapped value cast directly to
		 * JSONObject without evaluation, so a value of another type there throws
		 * ClassCastException. Any other LayoutValue subtype throws NoWhenBranchMatchedException,
		 * so new subtypes need a branch here.
		 */
		@JvmStatic
		fun getRotationAngle(typedValue: LayoutValue, expressionResolver: ValueResolver): Any {
			return when (typedValue) {
				is OffsetNode -> typedValue.wrapped.value.evaluate(expressionResolver)
				is PivotNode -> typedValue.wrapped.value.evaluate(expressionResolver)
				is ElevationNode -> typedValue.wrapped.value.evaluate(expressionResolver)
				is OpacityNode -> typedValue.wrapped.value.evaluate(expressionResolver)
				is TiltNode -> typedValue.wrapped.value.evaluate(expressionResolver)
				is SpacingNode -> typedValue.wrapped.value.evaluate(expressionResolver)
				is ShadowNode -> typedValue.wrapped.value.evaluate(expressionResolver)
				is RotationNode -> typedValue.wrapped.value as JSONObject
				else -> throw NoWhenBranchMatchedException()
			}
		}

		/**
		 * Unlike plain findViewById, a missing view fails fast with an IllegalStateException that
		 * names the resource. getResourceName throws Resources.NotFoundException for an id that is
		 * not a resource, so a generated id fails with that exception instead.
		 */
		@JvmStatic
		fun ContainerView.findViewByIdOrThrow(id: Int): View {
			return findViewById<View>(id) ?: run {
				// If Id not found, throw IllegalStateException
				val name = resources.getResourceName(id)
				val message = "View with id [$name] doesn't exist"
				throw IllegalStateException(message)
			}
		}

		/**
		 * Parses through a TemplateTrackingEnv wrapped around env, so templates met while reading
		 * the nested lists are recorded and then copied into the result. Kotlin evaluates
		 * arguments in the order written, so templates are read only after every list has been
		 * parsed. log_id and states are required reads. The transition selector falls back to its
		 * default both when it is missing and when the reader returns null.
		 */
		@JvmStatic
		fun parseDivState(env: ParsingEnv, json: JSONObject): DivState {
			val templateEnv = TemplateTrackingEnv(env)
			val logger = templateEnv.logger
			return DivState(
				logId = JsonParser.read(json, "log_id", JsonParser.IDENTITY),
				states = JsonParser.readList(json, "states", ElementCreator.STATE, DivState.STATES_VALIDATOR, logger, templateEnv),
				timers = JsonParser.readOptionalList(json, "timers", TimerItem.CREATOR, logger, templateEnv),
				transitionAnimationSelector = JsonParser.readOptionalExpression(
					json,
					"transition_animation_selector",
					EnumConverters.TRANSITION_SELECTOR, JsonParser.ALWAYS_VALID, logger,
					DivState.DEFAULT_TRANSITION_SELECTOR, DivState.TYPE_HELPER_TRANSITION_SELECTOR
				) ?: DivState.DEFAULT_TRANSITION_SELECTOR,
				variableTriggers = JsonParser.readOptionalList(json, "variable_triggers", VariableTrigger.CREATOR, logger, templateEnv),
				variables = JsonParser.readOptionalList(json, "variables", ListItemCreator.VARIABLE, logger, templateEnv),
				templates = templateEnv.templates.toList()
			)
		}

		/**
		 * Reads every component property from json in a fixed order, passing the same logger and
		 * env to each reader, then assembles the DivComponent. Optional properties come back null
		 * or fall back to DivComponent defaults through the elvis operator. Alpha, column_span and
		 * row_span also pass their own validators.
		 */
		@JvmStatic
		fun parseDivComponent(env: ParsingEnv, json: JSONObject): DivComponent {
			val logger = env.logger
			val accessibility = JsonParser.readOptional(json, "accessibility", Accessibility.CREATOR, logger, env)
			val action = JsonParser.readOptional(json, "action", Action.CREATOR, logger, env)
			val animation = JsonParser.readOptional(json, "action_animation", Animation.CREATOR, logger, env) ?: DivComponent.DEFAULT_ACTION_ANIMATION
			val actions = JsonParser.readOptionalList(json, "actions", Action.CREATOR, logger, env)
			val alignmentHorizontal = JsonParser.readOptionalExpression(json, "alignment_horizontal", AlignmentConverter.HORIZONTAL, JsonParser.ALWAYS_VALID, logger, null, DivComponent.TYPE_HELPER_ALIGNMENT_HORIZONTAL)
			val alignmentVertical = JsonParser.readOptionalExpression(json, "alignment_vertical", AlignmentConverter.VERTICAL, JsonParser.ALWAYS_VALID, logger, null, DivComponent.TYPE_HELPER_ALIGNMENT_VERTICAL)
			val alpha = JsonParser.readOptionalExpression(json, "alpha", Converters.NUMBER_TO_DOUBLE, DivComponent.ALPHA_VALIDATOR, logger, DivComponent.DEFAULT_ALPHA, TypeHelpers.DOUBLE) ?: DivComponent.DEFAULT_ALPHA
			// Aspect is parsed inline. If a present aspect object has an invalid or missing ratio,
			// the ParsingError is logged and the aspect becomes null, so the component is still
			// built without one instead of failing.
			val aspect = json.optJSONObject("aspect")?.let { aspectJson ->
				try {
					val aspectLogger = env.logger
					Aspect(JsonParser.readExpression(aspectJson, "ratio", Converters.NUMBER_TO_DOUBLE, Aspect.RATIO_VALIDATOR, aspectLogger, TypeHelpers.DOUBLE))
				} catch (e: ParsingError) {
					logger.logError(e)
					null
				}
			}
			val background = JsonParser.readOptionalList(json, "background", ComponentCreator.BACKGROUND, logger, env)
			val border = JsonParser.readOptional(json, "border", Border.CREATOR, logger, env)
			val columnSpan = JsonParser.readOptionalExpression(json, "column_span", Converters.NUMBER_TO_INT, DivComponent.COLUMN_SPAN_VALIDATOR, logger, null, TypeHelpers.INT)
			val contentAlignmentHorizontal = JsonParser.readOptionalExpression(json, "content_alignment_horizontal", AlignmentConverter.HORIZONTAL, JsonParser.ALWAYS_VALID, logger, DivComponent.DEFAULT_CONTENT_ALIGNMENT_HORIZONTAL, DivComponent.TYPE_HELPER_CONTENT_ALIGNMENT_HORIZONTAL) ?: DivComponent.DEFAULT_CONTENT_ALIGNMENT_HORIZONTAL
			val contentAlignmentVertical = JsonParser.readOptionalExpression(json, "content_alignment_vertical", AlignmentConverter.VERTICAL, JsonParser.ALWAYS_VALID, logger, DivComponent.DEFAULT_CONTENT_ALIGNMENT_VERTICAL, DivComponent.TYPE_HELPER_CONTENT_ALIGNMENT_VERTICAL) ?: DivComponent.DEFAULT_CONTENT_ALIGNMENT_VERTICAL
					val disappearActions = JsonParser.readOptionalList(json, "disappear_actions", DisappearAction.CREATOR, logger, env)
			val doubletapActions = JsonParser.readOptionalList(json, "doubletap_actions", Action.CREATOR, logger, env)
			val extensions = JsonParser.readOptionalList(json, "extensions", ElementCreator.EXTENSION, logger, env)
			val focus = JsonParser.readOptional(json, "focus", ElementCreator.FOCUS, logger, env)
			// The only field here read with readExpression and no default. As the aspect handling
			// above shows, readExpression raises ParsingError, so json without a usable gif_url
			// makes the whole parse fail.
			val gifUrl = JsonParser.readExpression(json, "gif_url", Converters.STRING_TO_URI, JsonParser.ALWAYS_VALID, logger, TypeHelpers.URI)
			val height = JsonParser.readOptional(json, "height", DimensionCreator.SIZE, logger, env) ?: DivComponent.DEFAULT_HEIGHT
			val id = JsonParser.readOptionalValue(json, "id", JsonParser.IDENTITY, JsonParser.ALWAYS_VALID, logger)
			val longtapActions = JsonParser.readOptionalList(json, "longtap_actions", Action.CREATOR, logger, env)
			val margins = JsonParser.readOptional(json, "margins", EdgeInsets.CREATOR, logger, env)
			val paddings = JsonParser.readOptional(json, "paddings", EdgeInsets.CREATOR, logger, env)
			val placeholderColor = JsonParser.readOptionalExpression(json, "placeholder_color", Converters.STRING_TO_COLOR, JsonParser.ALWAYS_VALID, logger, DivComponent.DEFAULT_PLACEHOLDER_COLOR, TypeHelpers.COLOR) ?: DivComponent.DEFAULT_PLACEHOLDER_COLOR
			val preloadRequired = JsonParser.readOptionalExpression(json, "preload_required", Converters.ANY_TO_BOOLEAN, JsonParser.ALWAYS_VALID, logger, DivComponent.DEFAULT_PRELOAD_REQUIRED, TypeHelpers.BOOLEAN) ?: DivComponent.DEFAULT_PRELOAD_REQUIRED
			val preview = JsonParser.readOptionalExpression(json, "preview", JsonParser.IDENTITY, JsonParser.STRING_VALIDATOR, logger, null, TypeHelpers.STRING)
			val rowSpan = JsonParser.readOptionalExpression(json, "row_span", Converters.NUMBER_TO_INT, DivComponent.ROW_SPAN_VALIDATOR, logger, null, TypeHelpers.INT)
			val scale = JsonParser.readOptionalExpression(json, "scale", ScaleConverter.FROM_STRING, JsonParser.ALWAYS_VALID, logger, DivComponent.DEFAULT_SCALE, DivComponent.TYPE_HELPER_SCALE) ?: DivComponent.DEFAULT_SCALE
			val selectedActions = JsonParser.readOptionalList(json, "selected_actions", Action.CREATOR, logger, env)
			val tooltips = JsonParser.readOptionalList(json, "tooltips", Tooltip.CREATOR, logger, env)
			val transform = JsonParser.readOptional(json, "transform", Transform.CREATOR, logger, env)
			val transitionChange = JsonParser.readOptional(json, "transition_change", ComponentCreator.TRANSITION_CHANGE, logger, env)
			val transitionIn = JsonParser.readOptional(json, "transition_in", ComponentCreator.TRANSITION, logger, env)
			val transitionOut = JsonParser.readOptional(json, "transition_out", ComponentCreator.TRANSITION, logger, env)
			val transitionTriggers = JsonParser.readOptionalExpressionList(json, "transition_triggers", DivComponent.TYPE_HELPER_TRANSITION_TRIGGERS, logger)
			val visibility = JsonParser.readOptionalExpression(json, "visibility", EnumConverters.VISIBILITY, JsonParser.ALWAYS_VALID, logger, DivComponent.DEFAULT_VISIBILITY, DivComponent.TYPE_HELPER_VISIBILITY) ?: DivComponent.DEFAULT_VISIBILITY
			val visibilityAction = JsonParser.readOptional(json, "visibility_action", VisibilityAction.CREATOR, logger, env)
			val visibilityActions = JsonParser.readOptionalList(json, "visibility_actions", VisibilityAction.CREATOR, logger, env)
			val  width = JsonParser.readOptional(json, "width", DimensionCreator.SIZE, logger, env) ?: DivComponent.DEFAULT_WIDTH

			return DivComponent(
				accessibility = accessibility,
				action = action,
				actionAnimation = animation,
				actions = actions,
				alignmentHorizontal = alignmentHorizontal,
				alignmentVertical = alignmentVertical,
				alpha = alpha,
				aspect = aspect,
				background = background,
				border = border,
				columnSpan = columnSpan,
				contentAlignmentHorizontal = contentAlignmentHorizontal,
				contentAlignmentVertical = contentAlignmentVertical,
				disappearActions = disappearActions,
				doubletapActions = doubletapActions,
				extension = extensions,
				focus = focus,
				gifUrl = gifUrl,
				height = height,
				id = id,
				longtapActions = longtapActions,
				margins = margins,
				paddings = paddings,
				placeholderColor = placeholderColor,
				preloadRequired = preloadRequired,
				preview = preview,
				rowSpan = rowSpan,
				scale = scale,
				selectedActions = selectedActions,
				tooltips = tooltips,
				transform = transform,
				transitionChange = transitionChange,
				transitionIn = transitionIn,
				transitionOut = transitionOut,
				transitionTriggers = transitionTriggers,
				visibility = visibility,
				visibilityAction = visibilityAction,
				visibilityActions = visibilityActions,
				width = width
			)
		}

		/**
		 * Builds a GET request description for url and runs the task on AsyncTask's shared thread
		 * pool, with loader handed to the task. The call returns without waiting for the request.
		 */
		@JvmStatic
		fun sendRecordEvents(url: String, loader: com.velvovik.adapters.exchange.rendering.bidding.loader.a_2) {

			val task = com.velvovik.adapters.exchange.rendering.networking.c(loader)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, com.velvovik.adapters.exchange.rendering.networking.a_2().apply {
				a = url
				e = "GET"
				d = com.velvovik.adapters.exchange.rendering.utils.helpers.a_2.a
				c = "recordevents"
			})
		}

		/**
		 * Returns the text length followed by its first character lowercased, so "Hello" gives
		 * "5h". Empty text returns early because first() would throw NoSuchElementException.
		 */
		@JvmStatic
		fun summarizeValue(value: TextValue): String {
			if (value.text().isEmpty()) {
				return ""
			}
			return "${value.text().length}${value.text().first().lowercaseChar()}"
		}

		/**
		 * Takes the current chain and clears pending before running anything, so this call walks
		 * the detached chain exactly once. A throwable from any node is logged and does not stop
		 * the remaining nodes. Each node's follower is read before the node runs.
		 */
		@JvmStatic
		fun EventQueue.runPendingEvents() {
			var node = pending as com.velvovik.internal.consent.h_2?
			pending = null
			while (node != null) {
				val next = node.d as com.velvovik.internal.consent.h_2?
				try {
					(node.c as Runnable).run()
				} catch (e: Throwable) {
					Log.e("CAS", "From event", e)
				}
				node = next
			}
		}

		/**
		 * Finds the single changed span between two strings by trimming their common prefix and
		 * then their common suffix. The result holds the start index, the span's length in the
		 * longer string, and that length minus the length difference. For left "abc" and right
		 * "abXYc", the prefix stops at 2 and suffix trimming moves rightEnd from 4 to 3, so
		 * endIndex is 4 and the result is (2, 2, 0): two characters inserted at index 2 with
		 * nothing removed.
		 */
		@JvmStatic
		fun diffRange(left: String, right: String): TextDiff {
			// Recursion ensures left is never the longer string, so lengthDifference below is zero
			// or positive.
			if (left.length > right.length) {
				val swapped = diffRange(right, left)
				return TextDiff(swapped.first, swapped.length, swapped.last)
			}
			var rightEnd = right.length - 1
			val lengthDifference = right.length - left.length
			var startIndex = 0
			// The startIndex < rightEnd bound keeps the last character of the longer string out of
			// the prefix. For equal strings "ab" and "ab", the prefix stops at 1, the suffix loop
			// then consumes that character, and the result is (1, 0, 0).
			while (startIndex < rightEnd && startIndex < left.length && left[startIndex] == right[startIndex]) {
				startIndex++
			}
			// Walks both strings backwards in step, offset by the length difference, and stops
			// before crossing startIndex, so the prefix and suffix never overlap.
			while (rightEnd - lengthDifference >= startIndex && left[rightEnd - lengthDifference] == right[rightEnd]) {
				rightEnd--
			}
			val endIndex = rightEnd + 1
			val changedLength = endIndex - startIndex
			return TextDiff(
				startIndex,
				changedLength,
				changedLength - lengthDifference
			)
		}

		/**
		 * Lets the user reveal the bars temporarily by swiping, then hides both status and
		 * navigation bars. Any throwable is reported to FailureLog instead of propagating.
		 */
		@JvmStatic
		fun Activity.hideSystemBars() {
			try {
				// Hide both status bar and navigation bar
				WindowCompat.getInsetsController(window, window.decorView)
					?.let { controller ->
						controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
						controller.hide(WindowInsetsCompat.Type.systemBars())
					}
			}catch (err: Throwable) {
				FailureLog.report(err, "Hide System bars failed: ", err)
			}
		}

		/**
		 * Runs builderAction on a fresh builder before constructing the descriptor, so the element
		 * count reflects every element the action adds. The kind is always CLASS. A blank name
		 * fails require with IllegalArgumentException before any building happens.
		 */
		@JvmStatic
		fun buildSerialDescriptor(
			serialName: String,
			vararg typeParameters: SerialDescriptor,
			builderAction: ClassSerialDescriptorBuilder.() -> Unit
		): SerialDescriptorImpl {
			require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
			val sdBuilder = ClassSerialDescriptorBuilder(serialName)
			sdBuilder.builderAction()
			return SerialDescriptorImpl(
				serialName,
				StructureKind.CLASS,
				sdBuilder.elementNames.size,
				typeParameters.toList(),
				sdBuilder
			)
		}

		/**
		 * Does nothing when the view has no parent or its parent is not a ViewGroup. Anything
		 * removeView throws is reported and swallowed.
		 */
		@JvmStatic
		fun View.removeFromParent() {
			try {
				(parent as? ViewGroup)?.removeView(this)
			}catch (err: Throwable) {
				FailureLog.report(err, "Remove View from parent failed: ", err)
			}
		}

		/**
		 * Same sequence as buildSerialDescriptor but with a caller-supplied kind. CLASS is refused
		 * with IllegalArgumentException, so class descriptors must come from the class builder.
		 */
		@JvmStatic
		fun buildStructureDescriptor(
			serialName: String,
			kind: PermissionUtils,
			vararg typeParameters: SerialDescriptor,
			builderAction: ClassSerialDescriptorBuilder.() -> Unit): SerialDescriptorImpl {
			require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
			require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
			val builder = ClassSerialDescriptorBuilder(serialName)
			builder.builderAction()
			return SerialDescriptorImpl(
				serialName,
				kind,
				builder.elementNames.size,
				typeParameters.toList(),
				builder
			)
		}

		/**
		 * Any throwable from disposeAd is swallowed. A warning combining text from manager, the
		 * network info and the error is logged only when manager is non-null, so with no manager a
		 * disposal error passes silently.
		 */
		@JvmStatic
		fun disposeAdSafely(m: m_2) {
			try {
				m.disposeAd()
			}catch (err: Throwable) {
				val manager = m.manager
				if (manager != null) {
					val message = "Dispose error: $err"
					Log.println(
						Log.WARN, "CAS.AI",
						manager.b() + " [" + (m.networkInfo as com.velvovik.internal.mediation.f_2).a() + "] " + message
					)
				}
			}
		}

		/**
		 * Builds a descriptor without running any builder action, so the element count comes from
		 * an untouched builder. The same blank-name and CLASS checks apply as in
		 * buildStructureDescriptor.
		 */
		@JvmStatic
		fun createSerialDescriptor(
			serialName: String,
			kind: PermissionUtils,
			vararg typeParameters: SerialDescriptor
		): SerialDescriptorImpl {
			require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
			require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
			val builder = ClassSerialDescriptorBuilder(serialName)
			return SerialDescriptorImpl(
				serialName,
				kind,
				builder.elementNames.size,
				typeParameters.toList(),
				builder
			)
		}

		/**
		 * Returns true or false when the package's requested-permission list is available. Returns
		 * null when that list is absent or the package lookup throws NameNotFoundException. It
		 * checks only whether the permission is declared as requested, not whether it was granted.
		 */
		@JvmStatic
		fun hasPermission(context: Context, permission: String): Boolean? {
			try {
				val info = CommonUtils.getPackageInfo(context, PackageManager.GET_PERMISSIONS)
				val permissionList = info.requestedPermissions
				if (permissionList != null) {
					return permission in permissionList
				}
			}catch (e: PackageManager.NameNotFoundException) {
				Log.e("CAS.AI", "Find ".plus(permission).plus(": ").plus(e::class.java.name), e)
			}
			return null
		}

		/**
		 * Checks the first chunk id and then the form type that follows it, using only peeks. A
		 * chunk with a matching id but a different form type is logged before false is returned.
		 */
		@JvmStatic
		fun MediaInput.isWavHeader(): Boolean {
			val buffer = ScratchBuffer(8)
			val chunkId = ChunkHeader.peek(this, buffer).id
			// "RIFF" or "RF64"
			if (chunkId != 1380533830 && chunkId != 1380333108) {
				return false
			}
			// Reuses the 8-byte buffer for the next four peeked bytes. setPosition(0) rewinds it
			// so readInt reads them from the start.
			peekFully(buffer.data, 0, 4, false)
			buffer.setPosition(0)
			val formType: Int = buffer.readInt()
			// "WAVE"
			if (formType != 1463899717) {
				MediaLog.w("WavHeaderReader", ("Unsupported form type: $formType"))
				return false
			}


			return true
		}


		/**
		 * Narrows the value and checks that it round-trips, so 2147483648L fails while -5L returns
		 * -5. The error message embeds the original value.
		 */
		@JvmStatic
		fun Long.toIntExact(): Int {
			val i = toInt()
			if (i.toLong() != this) {
				throw IllegalArgumentException(CommonUtils.lenientFormat("Out of range: %s", this))
			}
			return i
		}

		/**
		 * Combines the data tag id and the view's log id with the given action id, with no
		 * validation or lookup.
		 */
		@JvmStatic
		fun DivHostView.createActionLog(actionLogId: String): ActionLogRecord {
			return ActionLogRecord(
				dataTag.id, logId, actionLogId
			)
		}

		/**
		 * Returns one shared wrapper per distinct value through the cache on ExpressionValue,
		 * creating a StringConstant for strings and a ConstantValue for anything else. Values
		 * equal under the cache's key equality get the same instance back.
		 */
		@JvmStatic
		fun wrapConstant(value: Any): ExpressionValue<*> {
			return ExpressionValue.constantCache.getOrPut(value) {
				when (value) {
					is String -> StringConstant(value)
					else -> ConstantValue(value)
				}
			} as ExpressionValue<*>
		}

		/**
		 * Clamps value into min..1073741823 by raising it to min first and then capping it, so for
		 * min 10 a value of 5 gives 10 and any value above the cap gives the cap. A min above the
		 * cap throws IllegalArgumentException because the range would be empty.
		 */
		@JvmStatic
		fun clampSize(value: Int, min: Int): Int {
			if (min > 1073741823) {
				throw IllegalArgumentException(
					CommonUtils.lenientFormat(
						"min (%s) must be less than or equal to max (%s)",
						min,
						1073741823
					)
				)
			}
			return minOf(maxOf(value, min), 1073741823)
		}

	/**
	 * Abstract hooks for subclasses. Nothing in this class calls them.
	 */
	abstract fun setSessionId(sessionId: String)

	abstract fun getConfig(): ConfigData
	abstract fun getCapacity(): Int
	abstract fun assignThread(transaction: WaiterEntry, thread: Thread)
	abstract fun shouldSwap(node: FutureNode, previous: ListenerEntry, current: ListenerEntry): Boolean
	abstract fun equalsValues(node: FutureNode, attributeId: Any?, other: Any?): Boolean
	abstract fun isCompatible(node: FutureNode, transaction: WaiterEntry, thread: WaiterEntry): Boolean
	abstract fun replaceNode(transaction: WaiterEntry, node: WaiterEntry)
	abstract fun findNodeState(node: FutureNode): WaiterEntry
	abstract fun findNodeInfo(node: FutureNode): ListenerEntry

	/**
	 * Returns the view's current translationX and ignores group and i. view must be non-null, or
	 * !! throws NullPointerException.
	 */
	override fun getTranslationX(group: ViewGroup?, view: View?, i: Int): Float {
		return view!!.translationX
	}

	/**
	 * By default every entry is accepted, including null. Subclasses override this to filter.
	 */
	open fun isAllowed(entry: TrackEntry?): Boolean {
		return true
	}
    }
}
