package me.rennonix.summer.forms;

import com.alibaba.fastjson.JSON;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * base form.
 * class BaseForm.
 */
public class BaseForm implements BaseFormApi {

    /**
     * serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * logger.
     */
    private static final Logger log = LoggerFactory.getLogger(BaseForm.class);

    /**
     * copy to bean.
     * <p/>
     * with bean clazz.
     *
     * @param clazz bean clazz
     * @param       <T>   bean generic
     * @return bean object
     */
    @Override
    public <T> T copy(Class<T> clazz) {
        //  no conversion
        return copy(clazz, false);
    }

    /**
     * copy to bean.
     * <p/>
     * with bean clazz.
     *
     * @param convert if or not convert
     * @param clazz   bean clazz
     * @param <T>      bean generic
     * @return bean object
     */
    @Override
    public <T> T copy(Class<T> clazz, boolean convert) {
        // slf4j renders this through toString(), a JSON serialization, only when debug logging is
        // enabled.
        log.debug(
            "Copy Form [{}] To Class [{}].", 
            this, clazz
        );
        T obj = null;
        try {
            // This needs an accessible no-arg constructor; any failure here is rethrown unchecked
            // with clazz in the message.
            obj = clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(
                "Create [" + clazz 
                + "] Object Error Caused", e
            );
        }
        return copy(obj, convert);
    }

    /**
     * copy to bean.
     * <p/>
     * with bean instance.
     *
     * @param obj bean object
     * @param <T>  bean generic
     * @return bean object
     */
    @Override
    public <T> T copy(T obj) {
        //  no conversion
        return copy(obj, false);
    }

    /**
     * copy to bean.
     * <p/>
     * with bean instance.
     *
     * @param obj   bean object
     * @param convert if or not convert
     * @param <T>      bean generic
     * @return bean object
     */
    @Override
    public <T> T copy(T obj, boolean convert) {
        try {
            // Apache BeanUtils takes (dest, orig) and converts property types, while Spring
            // BeanUtils takes (source, target) and copies only compatible types. Swapping the
            // branch's library means swapping the argument order too.
            if (convert) {
                log.debug(
                    "Copy Form [{}] To [{}] With Type Converting.", 
                    this, obj
                );
                //  will do conversion
                BeanUtils.copyProperties(
                    obj, this
                );
            } else {
                //  won't do conversion
                log.debug(
                    "Copy Form [{}] To [{}].", 
                    this, obj
                );
                org.springframework.beans.BeanUtils.copyProperties(
                    this, obj
                );
            }
            return obj;
        } catch (Exception e) {
            // Checked reflection exceptions from either copy are wrapped, so callers only see
            // IllegalStateException.
            throw new IllegalStateException(
                "Copy [" + this + "] Error Caused", e
            );
        }
    }

    /**
     * override to string.
     *
     * @return json string
     */
    @Override
    public String toString() {
        // Serializes through getters, so a getter that throws breaks logging as well.
        return JSON.toJSONString(this);
    }
}
