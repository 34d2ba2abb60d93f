// Stand-in for a minified toast colour config whose library can't be told from the code (MTApp calls a().a(color).b()): b() applies the colour given to a(int).
package b.a.a.b_2;

public final class a_2 {
    private static Integer appliedColor;

    private Integer color;

    private a_2() {}

    public static a_2 a() {
        return new a_2();
    }

    public a_2 a(int color) {
        this.color = color;
        return this;
    }

    public void b() {
        appliedColor = color;
    }

    /** The colour last applied with b(), null if none. */
    public static Integer getAppliedColor() {
        return appliedColor;
    }
}
