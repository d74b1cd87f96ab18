package app.mediation

import billing.Encoders
import callbacks.LimitProvider
import callbacks.ToggleCallback
import models.Record
import tabs.TabConfigurator
import tabs.TabItem
import widgets.WidgetDefaults
import widgets.WidgetPolicy
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import components.ComponentCreator
import components.QualifiedType
import defaults.DefaultValues
import errors.ErrorHandler
import errors.HandledError
import extractors.MediaExtractor
import failures.FailureCallback
import libraries.AgentPublisher
import libraries.LibraryEntry
import libraries.LibraryRegistry
import mapping.ValueMapper
import providers.ValueProvider
import reports.Report
import results.FetchResult
import results.UpdateResult
import store.ComponentStore
import transforms.Transformer
import validation.EntryValidator
import validation.ListValidator
import validation.TextValidator
import validation.Validators

// Moved from src/main/java/app/mediation/DispatchHolder.kt: members no app code reaches, which do not compile here.
class DispatchHolder {
        return DefaultValues.providedValue
    }

    override fun onToggle(param: Boolean) {}

    companion object {
        @JvmStatic
        fun requireNonNullParam(it: com.android.billingclient.api.e) {}
    }

    override fun limit(): Int {
        // Reading the field initialises its class; the value itself is not used.
        val n = WidgetDefaults.initialValue
        // Callers get an effectively unbounded limit.
        return Int.MAX_VALUE
    }

    override fun apply(input: Any): Any {
        when (kind) {
            // Kind 13 serialises a Report to bytes. An IOException is swallowed, so the caller
            // receives whatever was written before the failure, possibly an empty array.
            13 -> {
                val report = input as Report
                val encoder = Encoders.dataEncoder
                val stream = ByteArrayOutputStream()
                try {
                    encoder.encode(report, stream)
                } catch (ignored: IOException) {
                }
                return stream.toByteArray()
            }
            else -> return input as Record
        }
    }

    override fun onFailure(exception: Exception?) {}

    override fun onError(param: HandledError) {
        // Only kind 7 rethrows the error; every other kind drops it silently.
        if (kind == 7) {
            throw param
        }
    }

    override fun create(param: ComponentStore): Any {
        // Kind 0 delegates to the installations registrar. Other kinds publish every registered
        // LibraryEntry through the single shared registry.
        if (kind == 0) {
            return FirebaseInstallationsRegistrar.a(param)
        } else {
            val objects = param.getAll(QualifiedType.of(LibraryEntry::class.java))
            // Lazily creates the shared registry with double-checked locking.
            var order = LibraryRegistry.instance
            if (order == null) {
                synchronized(LibraryRegistry::class.java) {
                    order = LibraryRegistry.instance
                    if (order == null) {
                        order = LibraryRegistry(0)
                        LibraryRegistry.instance = order
                    }
                }
            }
            return AgentPublisher(objects, order)
        }
    }

    override fun getInterpolation(timeFraction: Float): Float {
        // Kind 28 uses Transition.a and every other kind uses Transition.h.
        return when (kind) {
            28 -> {
                Transition.a(timeFraction)
            }
            else -> {
                Transition.h(timeFraction)
            }
        }
    }

    override fun accept(text: Any): Boolean {
        // Kinds 4 and 5 accept everything, but kind 5 still throws if the input is not a String.
        // Other kinds accept only non-empty strings.
        if (kind == 4) {
            var obj = true;
            Validators.shared
            return obj
        } else if (kind == 5) {
            text as String
            var obj = true;
            Validators.shared
            return obj
        } else {
            return !(text as String).isEmpty()
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Classes are looked up by name, so a missing extension surfaces as ClassNotFoundException.
     * Kind 2 returns the FLAC int constructor only when FlacLibrary.isAvailable returns true, and
     * null otherwise. Other kinds return the MIDI no-argument constructor.
     */
    fun createExtractorConstructor(): Constructor<*>? {
        return if (kind == 2) {
            if (true == Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                    .getMethod("isAvailable").invoke(null)
            ) {
                Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                    .asSubclass(MediaExtractor::class.java)
                    .getConstructor(Int::class.javaPrimitiveType)
            } else null
        } else Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
            .asSubclass(MediaExtractor::class.java)
            .getConstructor()
    }

    /**
     * Every list is accepted, including an empty one.
     */
    override fun isValid(e: List<*>): Boolean {
        Validators.shared
        return true;
    }

    private fun ignoreEvent(event: HandledError) {}
}
