/*
 * One page of challenge participants, with paging for requesting the next.
 */
package com.lorriro.rest.model.enterprise.challenge

import com.google.gson.annotations.SerializedName

data class ParticipantList(
    @SerializedName("items") val items: List<Participant>,
    @SerializedName("paging") val paging: Paging
)
