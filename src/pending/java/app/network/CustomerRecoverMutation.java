package app.network;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.regex.Pattern;

import graphql.GraphqlEscaper;
import shop.BasketModels;

/**
 * Builds the customerRecover mutation. The same object also acts as a query fragment and as a
 * codec score provider. email must be a String for the first two roles and a Format for getScore.
 */
public final class CustomerRecoverMutation implements BasketModels.GraphQLMutation, BasketModels.QueryFragment, MediaCodecUtil.ScoreProvider {
    public final Object email;

    public CustomerRecoverMutation(Object email) {
        this.email = email;
    }

    @Override
    public void applyTo(BasketModels.QueryBuilder builder) {
        // email must be a String here, or the cast throws ClassCastException.
        builder.addField((String) this.email, FieldNode.INSTANCE);
    }

    @Override
    public void writeQuery(BasketModels.CustomerPayload params) {
        String email = (String) this.email;
        params.startOperation("customerRecover");
        StringBuilder query = params.builder;
        query.append('(');
        query.append("email:");
        GraphqlEscaper.appendEscaped(query, email.toString());
        query.append(')');
        query.append('{');
        query.append("customerUserErrors");
        query.append('{');
        query.append("code");
        query.append(',');
        query.append("field");
        query.append(',');
        query.append("message");
        query.append('}');
        query.append('}');
    }

    /**
     * Returns 1 if the codec supports the format and 0 if not.
     */
    @Override
    public int getScore(Object obj) {
        Format format = (Format) this.email;
        MediaCodecInfo codecInfo = (MediaCodecInfo) obj;
        Pattern pattern = MediaCodecUtil.a;
        int score = -1;
        try {
            // -1 is returned when the support check throws DecoderQueryException.
            score = codecInfo.isFormatSupported(format) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException e) {}
        return score;
    }

}
