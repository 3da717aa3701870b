package app.core.pager

/** The metric pager's page transformer (pages shrink and fade away from the centre). */
typealias ViewPagerPageTransformer = app.ui.widgets.ScalePageTransformer
