/*
 * Declares a timeline entry type that adds nothing to DefaultTimelineEntry.
 */
package app.timeline2

import com.lorriro.rest.model.timeline.DefaultTimelineEntry

class ChallengeTimelineEntry : DefaultTimelineEntry()
