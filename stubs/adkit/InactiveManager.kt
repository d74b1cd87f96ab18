// Stand-in for the ads mediation SDK's inactive manager (not served by any registry): shows no ads, reaches no network.
package adkit

class InactiveManager(val id: String, val code: Int) : AdsManager()
