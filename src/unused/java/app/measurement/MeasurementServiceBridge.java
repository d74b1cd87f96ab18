/*
 * Holds only the final delegate and adds no checks of its own, so arguments, return values and
 * exceptions pass through unchanged. A null delegate fails with NullPointerException on the first
 * call.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.measurement.internal.zzir;
import com.google.android.gms.measurement.internal.zziu;
import com.google.android.gms.measurement.internal.zzkk;

import java.util.List;
import java.util.Map;

/**
 * Exposes a zzdq as a zzkk by forwarding every call to it.
 */
public final class MeasurementServiceBridge implements zzkk {

  public final zzdq delegate;

  public MeasurementServiceBridge(zzdq delegate) {
    this.delegate = delegate;
  }

  /**
   * Each override calls the delegate method with the same name and parameter list, so Java
   * overload resolution picks the matching zzdq overload. The last five methods are the
   * exceptions.
   */
  @Override
  public void zzc(String name) {
    delegate.zzc(name);
  }

  @Override
  public void zzb(String name) {
    delegate.zzb(name);
  }

  @Override
  public Object zza(int index) {
    return delegate.zza(index);
  }

  @Override
  public List zza(String s, String s1) {
    return delegate.zza(s, s1);
  }

  @Override
  public Map zza(String s, String s1, boolean b) {
    return delegate.zza(s, s1, b);
  }

  @Override
  public void zza(Bundle bundle) {
    delegate.zza(bundle);
  }

  @Override
  public void zza(zziu listener) {
    delegate.zza(listener);
  }

  @Override
  public void zzb(zziu listener) {
    delegate.zzb(listener);
  }

  @Override
  public void zza(zzir r) {
    delegate.zza(r);
  }

  @Override
  public void zza(String appId, String name, Bundle params) {
    delegate.zza(appId, name, params);
  }

  @Override
  public void zza(String appId, String name, Bundle params, long timestamp) {
    delegate.zza(appId, name, params, timestamp);
  }

  @Override
  public void zzb(String appId, String name, Bundle params) {
    delegate.zzb(appId, name, params);
  }

  @Override
  public int zza(String name) {
    return delegate.zza(name);
  }

  /**
   * From here on the names shift: zzf calls zza(), zzg calls zzf(), zzh calls zzg(), zzi calls
   * zzh() and zzj calls zzi(). Renaming either side must keep this mapping.
   */
  @Override
  public long zzf() {
    return delegate.zza();
  }

  @Override
  public String zzg() { return delegate.zzf(); }

  @Override
  public String zzh() { return delegate.zzg(); }

  @Override
  public String zzi() { return delegate.zzh(); }

  @Override
  public String zzj() { return delegate.zzi(); }
}
