// Stand-in for the ads mediation SDK's consent flow options (not served by any registry): holds nothing.
package adkit

class FlowOptions
