package app.entities

/** A community row, under the name the option list's listener gives it. */
typealias CommunityEntity = entities.CommunityEntity
