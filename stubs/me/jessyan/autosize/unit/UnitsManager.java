// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served here): the unit switches the app
// sets. Values are kept, nothing is rescaled.
package me.jessyan.autosize.unit;

public final class UnitsManager {

    private boolean supportDP = true;
    private boolean supportSP = true;
    private Subunits supportSubunits;

    public UnitsManager setSupportDP(boolean supportDP) {
        this.supportDP = supportDP;
        return this;
    }

    public UnitsManager setSupportSP(boolean supportSP) {
        this.supportSP = supportSP;
        return this;
    }

    public UnitsManager setSupportSubunits(Subunits supportSubunits) {
        this.supportSubunits = supportSubunits;
        return this;
    }
}
