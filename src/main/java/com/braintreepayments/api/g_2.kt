@file:Suppress("ClassName")

package com.braintreepayments.api

import android.view.View

/**
 * An obfuscated name (not Braintree's) for a view holder: the views of the MFA step 1 cell (fields b..l), or those
 * of the change-phone dialog.
 */
class g_2 {
    /** The cell's root. */
    @JvmField var a: View? = null
    /** Phone option radio button; in the change-phone dialog its button bar (a ButtonBarBinding). */
    @JvmField var b: Any? = null
    /** The text describing where the code is sent. */
    @JvmField var c: View? = null
    /** The cell's container (the bill delivery dialog's e-mail field); change-phone dialog: the Emergency radio button. */
    @JvmField var d: View? = null
    /** Terms checkbox. */
    @JvmField var f: View? = null
    /** Terms agreement text. */
    @JvmField var g: View? = null
    /** E-mail option radio button. */
    @JvmField var h: View? = null
    /** E-mail option container. */
    @JvmField var i: View? = null
    /** Phone option container. */
    @JvmField var j: View? = null
    /** Terms container. */
    @JvmField var k: View? = null
    /** E-mail option label. */
    @JvmField var l: View? = null
    /** Phone option label. */
    @JvmField var m: View? = null

    /** The MFA step 1 cell's views in layout order; layoutVariant is the caller's tag, not needed here. */
    constructor(
        root: View,
        chkTermsAndCond: View,
        chkTermsAndCondTxt: View,
        itvEmail: View,
        itvPhone: View,
        lblOTPSourceDescription: View,
        container: View,
        rlEmailCheckView: View,
        rlPhoneCheckView: View,
        rlTermsAndConditions: View,
        tvEmail: View,
        tvPhone: View,
        layoutVariant: Int
    ) {
        a = root
        b = itvPhone
        c = lblOTPSourceDescription
        d = container
        f = chkTermsAndCond
        g = chkTermsAndCondTxt
        h = itvEmail
        i = rlEmailCheckView
        j = rlPhoneCheckView
        k = rlTermsAndConditions
        l = tvEmail
        m = tvPhone
    }

    /**
     * The change-phone dialog's views: c the sync row, f its checkbox, h the phone field, b the
     * button bar, d/i/j/k the Emergency/Landline/Mobile/Work radio buttons, l their group, m the
     * note text. layoutVariant is the caller's tag, not needed here.
     */
    constructor(
        root: View,
        chkLabelVal: View,
        container: View,
        eltPhone: View,
        llContinueCancel: app.buttonbar.ButtonBarBinding,
        llSyncCheckBox: View,
        rbEmergency: View,
        rbLandline: View,
        rbMobile: View,
        rbWork: View,
        rgPhoneType: View,
        txtDynamic: View,
        layoutVariant: Int
    ) {
        a = root
        b = llContinueCancel
        c = llSyncCheckBox
        d = rbEmergency
        f = chkLabelVal
        g = container
        h = eltPhone
        i = rbLandline
        j = rbMobile
        k = rbWork
        l = rgPhoneType
        m = txtDynamic
    }

    /** The root view of the bound layout. */
    fun c(): View = a!!
}
