/*
 * Exercises copying a form into a plain bean and the NotNullOrBlank constraint, checked through
 * the default Bean Validation validator. UserForm subclasses FC2 with String as its type argument
 * and adds name and age. The form helper fixes name and lets each test vary createdBy and age.
 */
package me.rennonix.summer.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.Test;

public class FormsTest {

    /**
     * Built from the default factory, so a Bean Validation provider must be on the test class path
     * for these tests to run.
     */
    private final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    public static class UserForm extends FC2<String> {
        private static final long serialVersionUID = 1L;
        private String name;
        private String age;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }
    }

    /**
     * Age is an int here while UserForm holds it as a String, so copying age only works when
     * conversion is requested.
     */
    public static class User {
        private String name;
        private int age;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }

    /**
     * The only constructor takes an argument, so copy(Class) cannot create an instance, and the
     * test expects IllegalStateException.
     */
    public static class NoDefaultConstructor {
        public NoDefaultConstructor(String name) {
        }
    }

    private UserForm form(String createdBy, String age) {
        UserForm form = new UserForm();
        form.setCreatedBy(createdBy);
        form.setName("ann");
        form.setAge(age);
        return form;
    }

    @Test
    public void copyPlainAndConverting() {
        // Plain copy(Class) copies name, but leaves age at the int default 0 because the String
        // "42" is not converted.
        User plain = form("admin", "42").copy(User.class);
        assertEquals("ann", plain.getName());
        // plain copy skips the String to int property
        assertEquals(0, plain.getAge());
        User target = new User();
        // copy(target, true) fills and returns the given instance itself, converting "42" to 42.
        // copy(Class, true) converts the same way into a new instance.
        assertSame(target, form("admin", "42").copy(target, true));
        assertEquals("ann", target.getName());
        assertEquals(42, target.getAge());
        assertEquals(42, form("admin", "42").copy(User.class, true).getAge());
    }

    @Test(expected = IllegalStateException.class)
    public void copyToUninstantiableClassFails() {
        form("admin", "1").copy(NoDefaultConstructor.class);
    }

    @Test
    public void notNullOrBlankChecksCreatedByAndUpdatedBy() {
        // A null age still passes, so only createdBy carries the constraint here.
        assertTrue(validator.validate(form("admin", null)).isEmpty());
        // Both null and whitespace-only " \t" createdBy yield exactly one violation, on createdBy.
        assertEquals(Set.of("createdBy"), invalid(form(null, null)));
        assertEquals(Set.of("createdBy"), invalid(form(" \t", null)));
        // With only the id set, the one violation is on updatedBy. A Long 2L then passes, because
        // for values that are not a CharSequence the validator only rejects null.
        FU2<Long> update = new FU2<>();
        update.setId(1L);
        assertEquals(Set.of("updatedBy"), invalid(update));
        update.setUpdatedBy(2L);
        assertTrue(validator.validate(update).isEmpty());
    }

    /**
     * Reduces violations to their property path strings, so assertions compare field names
     * regardless of message or order.
     */
    private Set<String> invalid(Object form) {
        return validator.validate(form).stream()
            .map(ConstraintViolation::getPropertyPath)
            .map(Object::toString)
            .collect(Collectors.toSet());
    }
}
