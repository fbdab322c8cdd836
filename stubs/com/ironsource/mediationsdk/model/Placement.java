/* Stand-in for the IronSource demand-only SDK (com.ironsource.mediationsdk): only what this project calls. Not the vendor's code. */
package com.ironsource.mediationsdk.model;

public class Placement {
}
