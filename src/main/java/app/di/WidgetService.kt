/*
 * Builds the widget API from Retrofit and exposes it together with errorMapper.
 */
package app.di

import app.api.ApiWidget
import retrofit2.Retrofit

class WidgetService(
    retrofit: Retrofit,
    @JvmField val errorMapper: ErrorMapper2
) {

    @JvmField val api: ApiWidget = retrofit.create(ApiWidget::class.java)
}
