/*
 * Update-check result; MainActivity compares version, downloads url, and honours force.
 */
package com.jaldevan.dhkx.api.bean

import java.io.Serializable

data class CheckVersionBean(
    var description: String = "",
    var force: Boolean = false,
    var title: String = "",
    var url: String = "",
    var version: String = "",
) : Serializable
