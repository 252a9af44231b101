package app.di;

// Turns a request failure into an error source; the case index picks the kind of source.
public final class AuthErrorMapper implements pk.f_2 {
    public final int caseIndex;
    public final WidgetService owner;

    @Override
    public final Object apply(Object obj) {
        // Only index 0 gives uk.a_2. Index 1 and every other value, negatives included, map the
        // error and wrap it in rk.a_2.h_2 inside xk.f_2.
        switch (this.caseIndex) {
            case 0:
                WidgetService widgetService = (WidgetService) this.owner;
                return new uk.a_2(((ErrorMapper) widgetService.errorMapper).mapError((Throwable) obj));
            case 1:
                WidgetService widgetService2 = (WidgetService) this.owner;
                obj = ((ErrorMapper) widgetService2.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            default:
                WidgetService widgetService3 = (WidgetService) this.owner;
                obj = ((ErrorMapper) widgetService3.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
        }
    }

    public AuthErrorMapper(WidgetService widgetService, int i) {
        this.caseIndex = i;
        this.owner = widgetService;
    }
}
