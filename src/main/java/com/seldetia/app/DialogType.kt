/*
 * Names the three kinds of dialog: VIP, ZERO and NEW_BAG.
 */
package com.seldetia.app

enum class DialogType {
    VIP, ZERO, NEW_BAG
}
