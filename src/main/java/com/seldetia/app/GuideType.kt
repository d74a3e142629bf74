/*
 * Names the kinds of guide, of which NEW_BAG is the only one.
 */
package com.seldetia.app

enum class GuideType {
    NEW_BAG
}
