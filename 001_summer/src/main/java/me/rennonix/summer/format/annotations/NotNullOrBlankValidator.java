package me.rennonix.summer.format.annotations;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.lang3.StringUtils;

/**
 * validator of {@link NotNullOrBlank}.
 * class NotNullOrBlankValidator.
 */
public class NotNullOrBlankValidator
implements ConstraintValidator<NotNullOrBlank, Object> {

	/**
	 * null fails, a blank char sequence fails.
	 * @param value value to validate
	 * @param context validator context
	 * @return valid or not
	 */
	@Override
	public boolean isValid(Object value, ConstraintValidatorContext context) {
		// Char sequences must hold at least one non-whitespace character. Any other non-null value
		// passes, so an empty list is valid.
		return value instanceof CharSequence
			? StringUtils.isNotBlank((CharSequence) value)
			: value != null;
	}
}
