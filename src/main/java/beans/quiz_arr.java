/*
 * Holds eight values, five ints, a String and two more ints, in one Serializable object whose
 * getters and setters read and write the same public fields, so callers may use either way and see
 * the same state.
 */
package beans;

import java.io.Serializable;

public class quiz_arr implements Serializable  {
    /**
     * These fields are public and mutable, so any caller can change them without the setters, and
     * nothing checks their ranges.
     */
    public int s_obj1,obj_obj1,obj_obj2,obj_obj3,obj_obj4;
    public String obj_name;
    public int drag_obj_name,drag_obj_name_sound;

    /**
     * Copies each argument into the field of the same name with no checks, so obj_name may be null
     * and every int is kept exactly as given.
     */
    public quiz_arr(int s_obj1, int obj_obj1, int obj_obj2, int obj_obj3, int obj_obj4, String obj_name, int drag_obj_name, int drag_obj_name_sound) {
        this.s_obj1 = s_obj1;
        this.obj_obj1 = obj_obj1;
        this.obj_obj2 = obj_obj2;
        this.obj_obj3 = obj_obj3;
        this.obj_obj4 = obj_obj4;
        this.obj_name = obj_name;
        this.drag_obj_name = drag_obj_name;
        this.drag_obj_name_sound = drag_obj_name_sound;
    }

    public int getS_obj1() {
        return s_obj1;
    }

    public void setS_obj1(int s_obj1) {
        this.s_obj1 = s_obj1;
    }

    public int getObj_obj1() {
        return obj_obj1;
    }

    public void setObj_obj1(int obj_obj1) {
        this.obj_obj1 = obj_obj1;
    }

    public int getObj_obj3() {
        return obj_obj3;
    }

    public void setObj_obj3(int obj_obj3) {
        this.obj_obj3 = obj_obj3;
    }

    public int getObj_obj2() {
        return obj_obj2;
    }

    public void setObj_obj2(int obj_obj2) {
        this.obj_obj2 = obj_obj2;
    }

    public int getObj_obj4() {
        return obj_obj4;
    }

    public void setObj_obj4(int obj_obj4) {
        this.obj_obj4 = obj_obj4;
    }

    public String getObj_name() {
        return obj_name;
    }

    public void setObj_name(String obj_name) {
        this.obj_name = obj_name;
    }

    public int getDrag_obj_name() {
        return drag_obj_name;
    }

    public void setDrag_obj_name(int drag_obj_name) {
        this.drag_obj_name = drag_obj_name;
    }

    public int getDrag_obj_name_sound() {
        return drag_obj_name_sound;
    }

    public void setDrag_obj_name_sound(int drag_obj_name_sound) {
        this.drag_obj_name_sound = drag_obj_name_sound;
    }
}
