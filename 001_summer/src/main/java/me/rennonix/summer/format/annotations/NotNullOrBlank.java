package me.rennonix.summer.format.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * not null or blank constraint.
 * annotation NotNullOrBlank.
 */
@Documented
@Constraint(validatedBy = NotNullOrBlankValidator.class)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface NotNullOrBlank {

	/**
	 * error message.
	 * @return message
	 */
	String message() default "may not be null or blank";

	/**
	 * validation groups.
	 * @return groups
	 */
	Class<?>[] groups() default {};

	/**
	 * payload.
	 * @return payload
	 */
	Class<? extends Payload>[] payload() default {};
}
