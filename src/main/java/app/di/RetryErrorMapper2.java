package app.di;

// Turns a request failure into an error source; the case index picks the kind of source.
public final class RetryErrorMapper2 implements pk.f_2 {
    /**
     * Fixed at construction, so one instance always builds the same kind of result. Indexes 6, 7,
     * 8, 9, 12, 15, 16, 17, 20, 23, 24, 25 and 28 give uk.a_2. Every other value, including
     * negatives and anything above 28, gives xk.f_2 around rk.a_2.h_2.
     */
    public final int caseIndex;
    public final UserService owner;

    /**
     * Every branch first passes the failure through the owner's errorMapper, so mapping always
     * happens whatever the index. The argument must be a Throwable and errorMapper must be an
     * ErrorMapper, or a ClassCastException is thrown.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0:
                UserService userService = (UserService) this.owner;
                // The mapped error replaces the argument and is wrapped twice: first in
                // rk.a_2.h_2, then in xk.f_2.
                obj = ((ErrorMapper) userService.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 1:
                UserService userService2 = (UserService) this.owner;
                obj = ((ErrorMapper) userService2.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 2:
                UserService userService3 = (UserService) this.owner;
                obj = ((ErrorMapper) userService3.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 3:
                UserService userService4 = (UserService) this.owner;
                obj = ((ErrorMapper) userService4.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 4:
                UserService userService5 = (UserService) this.owner;
                obj = ((ErrorMapper) userService5.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 5:
                UserService userService6 = (UserService) this.owner;
                obj = ((ErrorMapper) userService6.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 6:
                UserService userService7 = (UserService) this.owner;
                // Here the mapped error goes straight into uk.a_2, with no inner wrapper.
                return new uk.a_2(((ErrorMapper) userService7.errorMapper).mapError((Throwable) obj));
            case 7:
                UserService userService8 = (UserService) this.owner;
                return new uk.a_2(((ErrorMapper) userService8.errorMapper).mapError((Throwable) obj));
            case 8:
                UserService userService9 = (UserService) this.owner;
                return new uk.a_2(((ErrorMapper) userService9.errorMapper).mapError((Throwable) obj));
            case 9:
                UserService userService10 = (UserService) this.owner;
                return new uk.a_2(((ErrorMapper) userService10.errorMapper).mapError((Throwable) obj));
            case 10:
                UserService userService11 = (UserService) this.owner;
                obj = ((ErrorMapper) userService11.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 11:
                UserService userService12 = (UserService) this.owner;
                obj = ((ErrorMapper) userService12.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 12:
                UserService userService13 = (UserService) this.owner;
                return new uk.a_2(((ErrorMapper) userService13.errorMapper).mapError((Throwable) obj));
            case 13:
                UserService userService14 = (UserService) this.owner;
                obj = ((ErrorMapper) userService14.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 14:
                UserService userService15 = (UserService) this.owner;
                obj = ((ErrorMapper) userService15.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 15:
                UserService userService16 = (UserService) this.owner;
                return new uk.a_2(((ErrorMapper) userService16.errorMapper).mapError((Throwable) obj));
            case 16:
                UserService userService17 = (UserService) this.owner;
                return new uk.a_2(((ErrorMapper) userService17.errorMapper).mapError((Throwable) obj));
            case 17:
                UserService userService18 = (UserService) this.owner;
                return new uk.a_2(((ErrorMapper) userService18.errorMapper).mapError((Throwable) obj));
            case 18:
                UserService userService19 = (UserService) this.owner;
                obj = ((ErrorMapper) userService19.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 19:
                UserService userService20 = (UserService) this.owner;
                obj = ((ErrorMapper) userService20.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 20:
                UserService userService21 = (UserService) this.owner;
                return new uk.a_2(((ErrorMapper) userService21.errorMapper).mapError((Throwable) obj));
            case 21:
                UserService userService22 = (UserService) this.owner;
                obj = ((ErrorMapper) userService22.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 22:
                UserService userService23 = (UserService) this.owner;
                obj = ((ErrorMapper) userService23.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 23:
                UserService userService24 = (UserService) this.owner;
                return new uk.a_2(((ErrorMapper) userService24.errorMapper).mapError((Throwable) obj));
            case 24:
                UserService userService25 = (UserService) this.owner;
                return new uk.a_2(((ErrorMapper) userService25.errorMapper).mapError((Throwable) obj));
            case 25:
                UserService userService26 = (UserService) this.owner;
                return new uk.a_2(((ErrorMapper) userService26.errorMapper).mapError((Throwable) obj));
            case 26:
                UserService userService27 = (UserService) this.owner;
                obj = ((ErrorMapper) userService27.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 27:
                UserService userService28 = (UserService) this.owner;
                obj = ((ErrorMapper) userService28.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 28:
                UserService userService29 = (UserService) this.owner;
                return new uk.a_2(((ErrorMapper) userService29.errorMapper).mapError((Throwable) obj));
            // Index 29 and every unlisted value, negatives included, land here and get the xk.f_2
            // form.
            default:
                UserService userService30 = (UserService) this.owner;
                obj = ((ErrorMapper) userService30.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
        }
    }

    /**
     * The owner's errorMapper is read each time apply runs, not here, so it must be set by the
     * first call.
     */
    public RetryErrorMapper2(UserService userService, int i) {
        this.caseIndex = i;
        this.owner = userService;
    }
}
