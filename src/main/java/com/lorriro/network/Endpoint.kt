/*
 * Lists every deployment target as an enum constant carrying four strings: a display label, a
 * config server partner name, a gateway project id and an API base URL. Each brand has
 * development, staging and production constants, and most also have UAT. Partner names use
 * hyphens, project ids use underscores, and production drops the environment suffix.
 */
package com.lorriro.network

enum class Endpoint(
    val displayName: String,
    val configServerPartnerName: String,
    val gatewayProjectId: String,
    val apiUrl: String
) {
    /**
     * Non-production entries mostly carry an empty apiUrl; most production entries and LORRIRO_DEV
     * set one.
     */
    AVIVA_DEV(
        "Alder development",
        "aviva-dev",
        "aviva_dev",
        ""
    ),
    AVIVA_STAGING(
        "Alder staging",
        "aviva-staging",
        "aviva_staging",
        ""
    ),
    AVIVA_UAT(
        "Alder uat",
        "aviva-uat",
        "aviva_uat",
        ""
    ),
    /**
     * Production follows the pattern: the partner name ends in -prod and the project id is the
     * bare brand key.
     */
    AVIVA_PRODUCTION(
        "Alder production",
        "aviva-prod",
        "aviva",
        "https://alder.api.example"
    ),
    HEALTH_HUB_DEV(
        "Birch development",
        "myhealthhub-dev",
        "myhealthhub_dev",
        ""
    ),
    HEALTH_HUB_STAGING(
        "Birch staging",
        "myhealthhub-staging",
        "myhealthhub_staging",
        ""
    ),
    HEALTH_HUB_UAT(
        "Birch uat",
        "myhealthhub-uat",
        "myhealthhub_uat",
        ""
    ),
    HEALTH_HUB_PRODUCTION(
        "Birch production",
        "myhealthhub-prod",
        "myhealthhub",
        "https://birch.api.example"
    ),
    MY_WELLNESS_GUIDE_DEV(
        "Cedar development",
        "mywellnessguide-dev",
        "mywellnessguide_dev",
        ""
    ),
    MY_WELLNESS_GUIDE_STAGING(
        "Cedar staging",
        "mywellnessguide-staging",
        "mywellnessguide_staging",
        ""
    ),
    MY_WELLNESS_GUIDE_UAT(
        "Cedar UAT",
        "mywellnessguide-uat",
        "mywellnessguide_uat",
        ""
    ),
    MY_WELLNESS_GUIDE_PRODUCTION(
        "Cedar production",
        "mywellnessguide-prod",
        "mywellnessguide",
        "https://cedar.api.example"
    ),
    /**
     * CIAO and LORRIRO have no UAT entry.
     */
    CIAO_DEV(
        "Dogwood development",
        "ciao-dev",
        "ciao_dev",
        ""
    ),
    CIAO_STAGING(
        "Dogwood staging",
        "ciao-staging",
        "ciao_staging",
        ""
    ),
    CIAO_PRODUCTION(
        "Dogwood production",
        "ciao-prod",
        "ciao",
        "https://dogwood-staging.api.example"
    ),
    /**
     * The only non-production entry here with an apiUrl set.
     */
    LORRIRO_DEV(
        "Elm development",
        "lorriro-dev",
        "lorriro_dev",
        "https://elm-dev.api.example"
    ),
    LORRIRO_STAGING(
        "Elm staging",
        "lorriro-staging",
        "lorriro_staging",
        ""
    ),
    LORRIRO_PRODUCTION(
        "Elm production",
        "lorriro-prod",
        "lorriro",
        "https://elm.api.example"
    ),
    /**
     * All four BRIA entries leave partner name and project id empty, so only displayName and, for
     * production, apiUrl differ.
     */
    BRIA_DEV(
        "Fir development",
        "",
        "",
        ""
    ),
    BRIA_STAGING(
        "Fir staging",
        "",
        "",
        ""
    ),
    BRIA_UAT(
        "Fir uat",
        "",
        "",
        ""
    ),
    BRIA_PRODUCTION(
        "Fir production",
        "",
        "",
        "https://fir.api.example"
    ),
    ALLIANZ_DEV(
        "Ginkgo development",
        "allianz-dev",
        "allianz_dev",
        ""
    ),
    ALLIANZ_STAGING(
        "Ginkgo staging",
        "allianz-staging",
        "allianz_staging",
        ""
    ),
    ALLIANZ_UAT(
        "Ginkgo uat",
        "allianz-uat",
        "allianz_uat",
        ""
    ),
    ALLIANZ_PRODUCTION(
        "Ginkgo production",
        "allianz-prod",
        "allianz",
        "https://ginkgo.api.example"
    ),
    BUPA_DEV(
        "Hazel development",
        "bupa-dev",
        "bupa_dev",
        ""
    ),
    BUPA_STAGING(
        "Hazel staging",
        "bupa-staging",
        "bupa_staging",
        ""
    ),
    BUPA_UAT(
        "Hazel UAT",
        "bupa-uat",
        "bupa_uat",
        ""
    ),
    BUPA_PRODUCTION(
        "Hazel production",
        "bupa-prod",
        "bupa",
        "https://hazel.api.example"
    ),
    CIGNA_DEV(
        "Ivy development",
        "cigna-dev",
        "cigna_dev",
        ""
    ),
    CIGNA_STAGING(
        "Ivy staging",
        "cigna-staging",
        "cigna_staging",
        ""
    ),
    CIGNA_UAT(
        "Ivy UAT",
        "cigna-uat",
        "cigna_uat",
        ""
    ),
    CIGNA_PRODUCTION(
        "Ivy production",
        "cigna-prod",
        "cigna",
        "https://ivy.api.example"
    ),
    /**
     * BEWELL constants use a howden partner name and project id rather than one built from the
     * constant's own prefix.
     */
    BEWELL_DEV(
        "Juniper development",
        "howden-dev",
        "howden_dev",
        ""
    ),
    BEWELL_STAGING(
        "Juniper staging",
        "howden-staging",
        "howden_staging",
        ""
    ),
    BEWELL_UAT(
        "Juniper UAT",
        "howden-uat",
        "howden_uat",
        ""
    ),
    /**
     * The only production entry with an empty apiUrl.
     */
    BEWELL_PRODUCTION(
        "Juniper production",
        "howden-prod",
        "howden",
        ""
    )
}
